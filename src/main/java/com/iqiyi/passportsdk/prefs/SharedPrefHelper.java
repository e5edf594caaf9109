/*
 * Thin static wrapper over Android SharedPreferences: every call looks up the preferences afresh
 * through getPrefs, which without a name resolves to the app's default preferences, and every
 * write or removal opens its own editor and commits it at once.
 */
package com.iqiyi.passportsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Set;

public class SharedPrefHelper {
    public SharedPrefHelper() {
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to storage on the calling thread before returning; its boolean result is
        // discarded, so callers cannot tell whether the write succeeded.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public static void putFloat(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    public static SharedPreferences getPrefs(Context context) {
        // A null name makes getPrefsByName pick the default preferences, so all of these helpers
        // share one file.
        return getPrefsByName(context, null);
    }

    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The listener fires only for changes to the default preferences, including those made
        // through PassportPrefs; Android holds listeners weakly, so the caller must keep its own
        // reference to it.
        getPrefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putStringSet(Context context, String key, Set<String> values) {
        getPrefs(context).edit().putStringSet(key, values).commit();
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defValues) {
        return getPrefs(context).getStringSet(key, defValues);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getPrefs(context).getFloat(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void unregisterListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static void remove(Context context, String key) {
        // Removing a key that is absent still commits and leaves the stored values unchanged.
        getPrefs(context).edit().remove(key).commit();
    }

    // Uses the default preferences when no file name is given
    public static SharedPreferences getPrefsByName(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE; a null or empty name selects the default preferences
        // instead of a named file.
        return !TextUtils.isEmpty(name) ? context.getSharedPreferences(name, 0) : PreferenceManager.getDefaultSharedPreferences(context);
    }
}
