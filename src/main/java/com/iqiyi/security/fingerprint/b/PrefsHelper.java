/*
 * Static wrappers over one SharedPreferences store: every getter and setter resolves it through
 * getPrefs, which calls getNamedPrefs with a null name and so always reaches PreferenceManager's
 * default preferences for the context. Each write opens a fresh editor and uses commit, which
 * writes synchronously on the calling thread; its boolean result is discarded. Listener
 * registration targets the same default store, so changes made through FingerprintPrefs reach
 * registered listeners.
 */
package com.iqiyi.security.fingerprint.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Set;

public class PrefsHelper {
    public static SharedPreferences getPrefs(Context context) {
        return getNamedPrefs(context, (String)null);
    }

    public static void putBoolean4(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putInt4(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean3(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static long getLong3(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static void putString3(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    /**
     * The returned set belongs to SharedPreferences and must not be modified by the caller.
     */
    public static Set<String> getStringSet3(Context context, String key, Set<String> defValue) {
        return getPrefs(context).getStringSet(key, defValue);
    }

    public static String getString3(Context context, String key, String defaultValue)
    {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void remove3(Context context, String key) {
        getPrefs(context).edit().remove(key).commit();
    }

    public static int getInt3(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void putLong3(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public static void putFloat3(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    /**
     * SharedPreferences keeps listeners weakly, so the caller must hold a strong reference to keep
     * receiving callbacks.
     */
    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void putStringSet3(Context context, String k, Set<String> v) {
        getPrefs(context).edit().putStringSet(k, v).commit();
    }

    /**
     * A non-empty name opens a private file of that name; a null or empty name falls back to the
     * default preferences, so getNamedPrefs(ctx, null) and getNamedPrefs(ctx, "") return the same
     * store.
     */
    public static SharedPreferences getNamedPrefs(Context context, String name) {
        return !TextUtils.isEmpty(name) ? context.getSharedPreferences(name, Context.MODE_PRIVATE) : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void unregisterListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static float getFloat3(Context context, String key, float defValue)
    {
        return getPrefs(context).getFloat(key, defValue);
    }
}
