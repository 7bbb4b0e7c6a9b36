/*
 * Checks that drivers on a path list load in their own loader, apart from the application, which
 * shares only RemoteJdbcServer with it; the combined loader sees both.
 */
package com.intellij.database.remote.jdbc.impl;

import com.intellij.database.remote.RemoteJdbcServer;
import com.intellij.database.remote.jdbc.helpers.JdbcNativeUtil;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

class PathListTest {
  @Test
  void loadsDriversApartFromApplication() throws Exception {
    String sep = File.pathSeparator;
    // Leading, trailing and doubled separators leave empty entries, which the loader must
    // tolerate.
    System.setProperty("jdbc.classpath", sep + System.getProperty("h2.jar") + sep + sep);
    ClassLoader loader = JdbcClassLoader.getInstance();
    assertSame(loader, loader.loadClass("org.h2.Driver").getClassLoader());
    // Class.forName resolves through this test's own loader, which must not see the driver.
    assertThrows(ClassNotFoundException.class, () -> Class.forName("org.h2.Driver"));
    assertSame(RemoteJdbcServer.class, loader.loadClass(RemoteJdbcServer.class.getName()));
    assertThrows(ClassNotFoundException.class, () -> loader.loadClass(JdbcNativeUtil.class.getName()));

    ClassLoader both = JdbcClassLoader.createAppAndJdbcClassLoader();
    assertSame(JdbcNativeUtil.class, both.loadClass(JdbcNativeUtil.class.getName()));
    assertSame(loader, both.loadClass("org.h2.Driver").getClassLoader());
  }
}
