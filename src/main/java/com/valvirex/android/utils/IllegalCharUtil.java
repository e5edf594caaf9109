package com.valvirex.android.utils;

/**
 * Checks names typed by the user (display names, device names) before they are sent to the server.
 */
public final class IllegalCharUtil {

    private IllegalCharUtil() {
    }

    /**
     * True when the text holds a character a name may not hold: a control character, or one outside
     * the basic plane (emoji and other symbols written as surrogate pairs). Null or empty text holds
     * none.
     */
    public static boolean containsIllegalChar(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || Character.isISOControl(c)) {
                return true;
            }
        }
        return false;
    }
}
