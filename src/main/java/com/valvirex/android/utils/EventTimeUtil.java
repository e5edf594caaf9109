package com.valvirex.android.utils;

import android.content.Context;

import com.eldeza.xiaodu.R;
import com.valvirex.android.rest.model.Config;

/**
 * Texts for a recorded event: when it happened and how long it is kept before it is removed.
 */
public final class EventTimeUtil {

    private static final long ONE_DAY_MS = 24L * 60 * 60 * 1000;

    private EventTimeUtil() {
    }

    /**
     * The day (today, yesterday, month and date) and the time of day, e.g. "Today 9:05".
     */
    public static String getTimeText(Context context, long time) {
        DateTextFormatter formatter = new DateTextFormatter(context);
        return formatter.formatListDate(time) + " " + formatter.formatTime(time);
    }

    /**
     * How many days are left before the event recorded at time is removed; the device's config
     * gives the number of days it keeps events (vodExpireInterval). Empty when the config holds
     * no valid number of days.
     */
    public static String getPastDueText(Context context, long time, Config config) {
        long keepDays;
        try {
            keepDays = Long.parseLong(config.getVodExpireInterval().trim());
        } catch (RuntimeException e) {
            return "";
        }
        if (keepDays <= 0) {
            return "";
        }
        long left = time + keepDays * ONE_DAY_MS - System.currentTimeMillis();
        if (left <= 0) {
            return context.getString(R.string.event_expired);
        }
        long days = (left + ONE_DAY_MS - 1) / ONE_DAY_MS;
        return context.getString(R.string.event_expire_days, days);
    }
}
