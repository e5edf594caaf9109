/*
 * Accepts passwords of 6 to 16 characters inclusive, counted as UTF-16 chars. Null and empty input
 * fail.
 */
package com.valvirex.android.utils;

import android.text.TextUtils;

/**
 * Validator for password
 */
public class PasswordValidator {
    /**
     * check the password valid
     */
    public static boolean isValidPassword(CharSequence password) {
        if (isEmptySequence(password)) {
            return false;
        }

        // For example, 5 characters fails, 6 and 16 pass, and 17 fails.
        return password.length() >= 6 && password.length() <= 16;
    }

    public static boolean isValidPasswordString(String password) {
        if (isEmptyString(password)) {
            return false;
        }
        return password.length() >= 6 && password.length() <= 16;
    }

    public static boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEmptySequence(CharSequence cs) {
        return TextUtils.isEmpty(cs);
    }
}
