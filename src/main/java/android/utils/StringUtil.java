package android.utils;

/**
 * The same null-safe conversions as {@link ConvertUtils}, under the names some callers use.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence s) {
        return ConvertUtils.isEmpty(s);
    }

    public static String valueOf(Object value, String defaultValue) {
        return ConvertUtils.toString(value, defaultValue);
    }

    public static String valueOrDefault(Object value, String defaultValue) {
        return ConvertUtils.toString(value, defaultValue);
    }

    public static String toStringOrDefault(Object value, String defaultValue) {
        return ConvertUtils.toString(value, defaultValue);
    }

    public static long parseLongOrDefault(Object value, long defaultValue) {
        return ConvertUtils.toLong(value, defaultValue);
    }

    public static String decodeOrDefault(String s, String defaultValue) {
        return ConvertUtils.urlDecode(s, defaultValue);
    }
}
