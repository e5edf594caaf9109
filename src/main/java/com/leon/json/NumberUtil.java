package com.leon.json;

public class NumberUtil {

    /**
     * True when the trimmed text is a decimal number such as "3", "-2.5" or "1e3".
     */
    public static boolean isNumber(String str) {
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        try {
            double d = Double.parseDouble(str.trim());
            return !Double.isNaN(d) && !Double.isInfinite(d);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
