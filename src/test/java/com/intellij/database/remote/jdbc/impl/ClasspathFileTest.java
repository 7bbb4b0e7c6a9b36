/*
 * Checks that when jdbc.classpath names a file, the loader reads the driver classpath from that
 * file's contents and defines the H2 driver itself instead of delegating it.
 */
package com.intellij.database.remote.jdbc.impl;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertSame;

class ClasspathFileTest {
  @Test
  void readsClasspathFromFile(@TempDir Path dir) throws Exception {
    Path file = Files.writeString(dir.resolve("drivers.classpath.txt"), System.getProperty("h2.jar"));
    System.setProperty("jdbc.classpath", file.toString());
    ClassLoader loader = JdbcClassLoader.getInstance();
    assertSame(loader, loader.loadClass("org.h2.Driver").getClassLoader());
  }
}
