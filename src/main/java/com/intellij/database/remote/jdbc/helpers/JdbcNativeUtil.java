/*
 * Writes informational messages to standard error, one line each.
 */
package com.intellij.database.remote.jdbc.helpers;

public final class JdbcNativeUtil {
  public static void logInfo(String message) {
    System.err.println(message);
  }
}
