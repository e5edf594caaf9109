/*
 * Static logging wrappers that send every message under the fixed tag "IDL", with the caller's tag
 * placed before the text. verbose, debug, info and warn log only when loggable is true; that flag
 * is read once at class load from Log.isLoggable for "stu" at DEBUG. error and errorWithThrowable
 * always log.
 */
package com.baidu.idl.util;

import android.util.Log;

public class IdlLog {
    public static final String TAG = "IDL";
    private static final boolean loggable = Log.isLoggable("stu", Log.DEBUG);

    public static void verbose(String tag, String message) {
        if (loggable) {
            // No separator is added: tag "FileUtil" and message "x" give "FileUtilx".
            Log.v(TAG, tag + message);
        }
    }

    public static void debug(String tag, String message) {
        if (loggable) {
            Log.d(TAG, tag + message);
        }
    }

    public static void info(String tag, String message) {
        if (loggable) {
            Log.i(TAG, tag + message);
        }
    }

    public static void warn(String tag, String message) {
        if (loggable) {
            Log.w(TAG, tag + message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(TAG, tag + message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        Log.e(TAG, tag + message, throwable);
    }

}
