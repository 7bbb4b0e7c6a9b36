/*
 * Builds the class loader for JDBC drivers once, when the class is initialized, and hands it out
 * through getInstance. If the jdbc.classpath property is set, the drivers load in a separate
 * loader whose parent is the system loader's parent, so application classes stay hidden except a
 * few shared ones taken from the thread's context loader. Otherwise the context loader itself is
 * used.
 */
package com.intellij.database.remote.jdbc.impl;

import com.intellij.database.remote.RemoteJdbcServer;
import com.intellij.database.remote.jdbc.helpers.JdbcNativeUtil;
import com.intellij.openapi.util.io.FileUtilRt;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NotNull;

public final class JdbcClassLoader {
  /**
   * Set before mainClass, which is still null here; creating the loader never reads it, only later
   * class lookups do.
   */
  private static final ClassLoader ourLoader = createJdbcClassLoader();
  private static final Class<?> mainClass = RemoteJdbcServer.class;

  public static ClassLoader getInstance() { return ourLoader; }

  private static @NotNull ClassLoader createJdbcClassLoader() {
    String cp = System.getProperty("jdbc.classpath");
    ClassLoader appLoader = Thread.currentThread().getContextClassLoader();
    if (cp != null && !cp.isEmpty()) {
      ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
      // This parent is the platform or extension loader, so jars on the application classpath are
      // not visible through it.
      ClassLoader platformOrExt = systemLoader.getParent();
      if (platformOrExt == null) {
        JdbcNativeUtil.logInfo("Failed to isolate classpath. No parent for " + systemLoader);
        return appLoader;
      }
      JdbcNativeUtil.logInfo("Using classpath: " + cp + "\n\tand base loader " + platformOrExt);
      try {
        return new JdbcClassLoaderImpl(platformOrExt, appLoader, parseClassPath(cp));
      }
      catch (IOException e) {
        throw new RuntimeException("Failed to load classpath from file", e);
      }
    }
    return appLoader;
  }

  private static URL @NotNull [] parseClassPath(@NotNull String cp) throws IOException {
    // A path ending in ".classpath.txt" names a UTF-8 file holding the separator-delimited list;
    // any other value is the list itself.
    if (cp.endsWith(".classpath.txt")) {
      String cpString = FileUtilRt.loadFile(new File(cp), StandardCharsets.UTF_8.name());
      JdbcNativeUtil.logInfo("Loaded classpath: " + cpString);
      return parseClassPathString(cpString);
    }
    return parseClassPathString(cp);
  }

  private static URL @NotNull [] parseClassPathString(String cp) {
    List<URL> urls = new ArrayList<>();
    try {
      // StringTokenizer skips empty entries, so "a.jar::b.jar" gives two URLs and an empty string
      // gives none.
      StringTokenizer tok = new StringTokenizer(cp, File.pathSeparator);
      while (tok.hasMoreTokens()) {
        String path = tok.nextToken();
        urls.add(new File(path).toURI().toURL());
      }
    }
    catch (MalformedURLException e) {
      throw new RuntimeException("Failed to parse JDBC classpath", e);
    }
    return urls.toArray(new URL[0]);
  }

  private static class JdbcClassLoaderImpl extends URLClassLoader {
    private final ClassLoader myAppLoader;

    private JdbcClassLoaderImpl(ClassLoader cleanClassLoader, ClassLoader appLoader, URL @NotNull [] urls) {
      super(urls, cleanClassLoader);
      myAppLoader = appLoader;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
      // findClass runs only after the parent loader fails, so shared classes come from the
      // application loader and both sides see the same Class objects.
      if (shareWithJdbc(name)) {
        return myAppLoader.loadClass(name);
      }
      else {
        return super.findClass(name);
      }
    }

    private static boolean shareWithJdbc(String name) {
      if (mainClass.getName().equals(name)) {
        return true;
      }
      return name.startsWith("com.intellij.execution.rmi.ssl.")
             || name.startsWith("com.intellij.database.remote.jdbc.helpers.RemoteLogHelper");
    }
  }

  public static ClassLoader createAppAndJdbcClassLoader() {
    return new ClassLoader() {
      @Override
      protected Class<?> findClass(String name) throws ClassNotFoundException {
        return getInstance().loadClass(name);
      }
    };

  }
}
