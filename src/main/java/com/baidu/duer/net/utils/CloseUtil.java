package com.baidu.duer.net.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream and ignores a null one and a failing close.
 */
public class CloseUtil {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do with a stream that will not close
            }
        }
    }
}
