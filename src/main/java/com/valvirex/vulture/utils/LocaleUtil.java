package com.valvirex.vulture.utils;

import java.util.Locale;

/**
 * The device's locale as language and country, e.g. "zh_CN".
 */
public final class LocaleUtil {

    private LocaleUtil() {
    }

    public static String getLocaleDetail() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }
}
