/*
 * Checks that a jdbc.classpath naming an absent file fails class initialisation of
 * JdbcClassLoader, with the loader's own message as the cause.
 */
package com.intellij.database.remote.jdbc.impl;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class MissingClasspathFileTest {
  @Test
  void failsInitialisation() {
    System.setProperty("jdbc.classpath", "missing.classpath.txt");
    Error e = assertThrows(ExceptionInInitializerError.class, JdbcClassLoader::getInstance);
    assertEquals("Failed to load classpath from file", e.getCause().getMessage());
  }
}
