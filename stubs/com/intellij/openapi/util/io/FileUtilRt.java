// Stand-in for the platform's file utility: only the member that JdbcClassLoader calls.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public final class FileUtilRt {
  public static String loadFile(File file, String encoding) throws IOException {
    return new String(Files.readAllBytes(file.toPath()), Charset.forName(encoding));
  }
}
