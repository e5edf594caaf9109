package com.valvirex.vulture.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Shows text that arrives in Simplified Chinese (server texts, toasts) in Traditional Chinese when
 * the device's locale uses it (zh_TW, zh_HK, zh_MO or the Hant script); otherwise the text stays
 * as it is.
 */
public final class TransformationUtils {

    private static Transliterator toTraditional;

    private TransformationUtils() {
    }

    public static String getString(String text) {
        if (text == null || text.isEmpty() || !isTraditionalLocale(Locale.getDefault())
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        synchronized (TransformationUtils.class) {
            if (toTraditional == null) {
                toTraditional = Transliterator.getInstance("Hans-Hant");
            }
            return toTraditional.transliterate(text);
        }
    }

    static boolean isTraditionalLocale(Locale locale) {
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        if ("Hant".equals(locale.getScript())) {
            return true;
        }
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }
}
