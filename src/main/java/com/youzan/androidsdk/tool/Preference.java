package com.youzan.androidsdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file; usable after init.
 */
public class Preference {
    private static final Preference INSTANCE = new Preference();
    private SharedPreferences prefs;

    public static Preference instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("youzan_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs == null ? def : prefs.getString(key, def);
    }

    public void setString(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void remove(String key) {
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
