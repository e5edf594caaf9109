/*
 * Stores an admin name and phone in a private SharedPreferences file named after the app package
 * plus a fixed suffix. It also offers a static helper that wraps text in parentheses.
 */
package com.valvirex.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import android.utils.ConvertUtils;

/**
 * user config save
 */
public class CmrPreferences {

    private SharedPreferences preferences;
    private final String cmrPrefsSuffix = "_cmr_prefrences";
    private final String adminNameKey = "cmr_admin_name";
    private final String adminPhoneKey = "cmr_admin_phone";

    public CmrPreferences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName().concat(cmrPrefsSuffix),
                Context.MODE_PRIVATE);
    }

    /**
     * Null or whitespace-only text gives ""; other text is wrapped untrimmed, so " ab " becomes "(
     * ab )".
     */
    public static String wrapInParentheses(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "";
        }
        return "(" + text + ")";
    }

    public String getAdminName() {
        return preferences.getString(adminNameKey, "");
    }

    public String getAdminPhone() {
        return preferences.getString(adminPhoneKey, "");
    }

    /**
     * Writes empty strings rather than removing the keys; the getters return "" in either case.
     */
    public void clearAdmin() {
        setAdminName("");
        setAdminPhone("");
    }


    public void setAdminName(String adminName) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().putString(adminNameKey, ConvertUtils.toStringOr(adminName, "")).apply();
    }

    public void setAdminPhone(String adminPhone) {
        preferences.edit().putString(adminPhoneKey, ConvertUtils.toStringOr(adminPhone, "")).apply();
    }
}
