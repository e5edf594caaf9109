/* Stand-in for Baidu Mobile Statistics (not served): Base64 of bytes, as the statistics helpers use it. */
package com.baidu.mobstat;

public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
