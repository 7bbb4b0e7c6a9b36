import com.intellij.database.remote.jdbc.impl.JdbcClassLoader;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.util.Properties;

// Usage: java -Djdbc.classpath=<driver jars> -cp target/classes example/JdbcDriverExample.java
//          <driver class> <url> <user> <password> <query>
public class JdbcDriverExample {
  public static void main(String[] args) throws Exception {
    Class<?> driverClass = JdbcClassLoader.getInstance().loadClass(args[0]);
    System.out.println(args[0] + " loaded by " + driverClass.getClassLoader());
    // DriverManager would not see a driver from another class loader, so connect through it.
    Driver driver = (Driver)driverClass.getDeclaredConstructor().newInstance();
    Properties properties = new Properties();
    properties.setProperty("user", args[2]);
    properties.setProperty("password", args[3]);
    try (Connection connection = driver.connect(args[1], properties);
         ResultSet rows = connection.createStatement().executeQuery(args[4])) {
      while (rows.next()) {
        System.out.println(rows.getString(1));
      }
    }
  }
}
