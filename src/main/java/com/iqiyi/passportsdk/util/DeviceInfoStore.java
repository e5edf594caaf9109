/*
 * Stores and reads back a single string through PassportPrefs' cookie setter and getter; both
 * methods use that same slot.
 */
package com.iqiyi.passportsdk.util;

import android.content.Context;

import com.iqiyi.passportsdk.prefs.PassportPrefs;

public class DeviceInfoStore {

    public static void saveValue(Context context, String value) {
        PassportPrefs.setCookie(context, value);
    }

    public static String loadValue(Context context) {
        return PassportPrefs.getCookie(context);
    }
}
