/*
 * Checks that without jdbc.classpath, getInstance returns the context class loader itself.
 */
package com.intellij.database.remote.jdbc.impl;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertSame;

class NoClasspathTest {
  @Test
  void usesContextLoader() {
    assertSame(Thread.currentThread().getContextClassLoader(), JdbcClassLoader.getInstance());
  }
}
