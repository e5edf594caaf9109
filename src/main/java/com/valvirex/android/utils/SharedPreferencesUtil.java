/*
 * Reads and writes values in the app's private preferences file through one instance; init must
 * run first on that same instance, or every accessor throws RuntimeException.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {



    private static final String PREFS_NAME = "KEY_APP";

    public static final String KEY_PUT_ON_CHANGE_NEMO_VIEW_DONE = "key_is_arready_put_on_change_nemo_view";


    private SharedPreferences preferences;

    public SharedPreferences init(@android.support.annotation.NonNull Context context) {
        // Mode 0 is Context.MODE_PRIVATE, and the returned object is also kept for the accessors.
        preferences = context.getSharedPreferences(PREFS_NAME,0);
        return preferences;
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (preferences == null) {
            throw new RuntimeException("SharedPreferencesUtil has not init");
        }
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        if (preferences == null) {
            throw new RuntimeException("SharedPreferencesUtil has not init");
        }

        return preferences.getInt(key, defValue);
    }

    public SharedPreferences.Editor putInt2(String key, int value) {
        if (preferences == null) {
            throw new RuntimeException("SharedPreferencesUtil has not init");
        }

        // Each call opens a fresh Editor and nothing is saved until the caller runs commit or
        // apply on the returned one, so chain further puts on it rather than calling this twice.
        return preferences.edit().putInt(key, value);
    }

    public SharedPreferences.Editor putBoolean2(String key, boolean value) {
        if (preferences == null) {
            throw new RuntimeException("SharedPreferencesUtil has not init");
        }

        return preferences.edit().putBoolean(key, value);
    }
}
