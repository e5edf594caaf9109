/*
 * Stand-in for okhttputils (not served): its debug log.
 */
package com.zhy.http.okhttp.utils;

import android.util.Log;

public class L {

    public static void e(String msg) {
        Log.e("OkHttp", msg);
    }
}
