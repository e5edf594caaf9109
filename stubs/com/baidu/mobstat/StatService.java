/*
 * Stand-in for Baidu mobstat (not served): keeps the app key and the debug switch; nothing is
 * sent anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    private static String appKey;
    private static boolean debugOn;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void start(Context context) {
        if (debugOn) {
            Log.d("StatService", "started with app key " + appKey);
        }
    }
}
