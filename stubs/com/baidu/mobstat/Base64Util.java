/*
 * Stand-in for Baidu mobstat (not served): Base64 of the bytes, without line breaks.
 */
package com.baidu.mobstat;

import android.util.Base64;

public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
