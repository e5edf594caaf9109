package com.youzan.androidsdk.account;

import android.content.Context;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.tool.Preference;

/**
 * The saved account token (access token and login cookie).
 */
public class Token {
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_COOKIE_KEY = "cookie_key";
    private static final String KEY_COOKIE_VALUE = "cookie_value";

    public static void save(YouzanToken token) {
        if (token == null) {
            return;
        }
        Preference.instance().setString(KEY_ACCESS_TOKEN, token.getAccessToken());
        Preference.instance().setString(KEY_COOKIE_KEY, token.getCookieKey());
        Preference.instance().setString(KEY_COOKIE_VALUE, token.getCookieValue());
    }

    public static String getAccessToken() {
        return Preference.instance().getString(KEY_ACCESS_TOKEN, null);
    }

    public static String getCookieKey() {
        return Preference.instance().getString(KEY_COOKIE_KEY, null);
    }

    public static String getCookieValue() {
        return Preference.instance().getString(KEY_COOKIE_VALUE, null);
    }

    public static void clear(Context context) {
        Preference.instance().remove(KEY_ACCESS_TOKEN);
        Preference.instance().remove(KEY_COOKIE_KEY);
        Preference.instance().remove(KEY_COOKIE_VALUE);
    }
}
