package com.intellij.database.remote;

/**
 * The remote JDBC process's server type; the JDBC class loader shares it with the application.
 */
public interface RemoteJdbcServer {
}
