package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the Xinge push SDK (not served): the app's access id and key and the device token, kept in
 * the app's preferences.
 */
public class XGPushConfig {
    private static final String PREFS = "xg_push_config";

    static android.content.SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setAccessId(Context context, long accessId) {
        prefs(context).edit().putLong("access_id", accessId).apply();
    }

    public static void setAccessKey(Context context, String accessKey) {
        prefs(context).edit().putString("access_key", accessKey).apply();
    }

    /**
     * The device token; null until a registration succeeded.
     */
    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }
}
