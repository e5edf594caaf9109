/*
 * Stand-in for the Sina Weibo share SDK (not served): only the members the app calls.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
