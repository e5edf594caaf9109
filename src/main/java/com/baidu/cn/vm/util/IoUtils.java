/*
 * Closes a stream, ignoring any IOException the close throws.
 */
package com.baidu.cn.vm.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
  public static void closeQuietly(Closeable closeable) {
    try {
      closeable.close();
    } catch (IOException e) {
    }
  }
}
