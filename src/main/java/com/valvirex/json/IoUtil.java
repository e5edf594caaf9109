package com.valvirex.json;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IoUtil {
  private final static String TAG = "IoUtil";
  private final static Logger LOG = Logger.getLogger(TAG);

  /**
   * Copies to end of stream and closes neither stream. I/O errors are logged and rethrown as an
   * unchecked exception, so a partial copy does not go unnoticed.
   */
  public static void copy(InputStream input, OutputStream output) {
    byte[] buffer = new byte[1024];  // Adjust if you want
    int bytesRead;
    try {
      while ((bytesRead = input.read(buffer))  > -1)
      {
        output.write(buffer, 0, bytesRead);
      }
      output.flush();
    } catch (IOException e) {
      LOG.log(Level.SEVERE, "copy strem failed", e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Nulls are skipped. A failing close does not stop the remaining ones.
   */
  public static void closeQuietly(Closeable... closeables){
    for (Closeable closeable : closeables) {
      if (closeable != null) {
        try {
          closeable.close();
        } catch (IOException ignored) {
        }
      }
    }
  }
}
