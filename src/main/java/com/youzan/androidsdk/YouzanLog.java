package com.youzan.androidsdk;

import android.util.Log;

/**
 * SDK log: errors are always written, debug lines only in debug mode.
 */
public class YouzanLog {
    private static final String TAG = "YouzanSDK";
    private static boolean debug = false;

    public static void isDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
