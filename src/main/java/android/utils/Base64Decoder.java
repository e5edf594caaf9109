/*
 * Decodes Base64 text to a UTF-8 string, and returns defaultValue for null input or when decoding
 * or charset conversion throws any exception.
 */
package android.utils;

import android.util.Base64;

public class Base64Decoder {
    public static final String CHARSET_NAME = "UTF-8";

    public static String decodeOrDefault(String value, String defaultValue) {
        if (value != null) {
            try {
                byte[] data = Base64.decode(value, Base64.DEFAULT);
                return new String(data, CHARSET_NAME);
            }
            catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
