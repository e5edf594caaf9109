package com.baidu.duer.net.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns an exception into its stack trace text for the log.
 */
public class ExceptionUtil {

    public static String getExceptionMsg(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
