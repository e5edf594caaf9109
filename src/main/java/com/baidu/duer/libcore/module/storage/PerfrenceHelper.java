package com.baidu.duer.libcore.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the SDK's own shared preferences file.
 */
public class PerfrenceHelper {

    private static final String PREFS_NAME = "duer_sdk_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void clearKey(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
