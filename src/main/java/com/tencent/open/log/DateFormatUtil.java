/*
 * Creates a SimpleDateFormat for the given pattern in the default locale, with the lint warning
 * suppressed.
 */
package com.tencent.open.log;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public final class DateFormatUtil {
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat create(String str) {
        return new SimpleDateFormat(str);
    }
}
