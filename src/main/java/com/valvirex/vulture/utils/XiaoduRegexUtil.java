package com.valvirex.vulture.utils;

import java.util.regex.Pattern;

/**
 * Checks of user input against number formats.
 */
public final class XiaoduRegexUtil {

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private XiaoduRegexUtil() {
    }

    public static boolean isMobileNum(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }
}
