package com.duer.log;

import android.util.Log;

/**
 * The voice SDK's plain debug log.
 */
public class DuerLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
