package com.valvirex.vulture.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.logging.Logger;

public class TimeUtils {

    private static final Logger LOGGER = Logger.getLogger(TimeUtils.class.getSimpleName());

    public static final long ONE_DAY_S = 24 * 60 * 60; // second
    public static final long ONE_DAY_MS = ONE_DAY_S * 1000;

    /**
     * A single SimpleDateFormat is shared here and is not synchronized, so use it from one thread
     * at a time.
     */
    public static DateFormat dfYearMonthDayHourMinuteSecond = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static long getZeroMS() {
        long timeMS = System.currentTimeMillis();
        // Shifts by the raw offset, truncates to a local day, then subtracts the raw offset (daylight
        // saving is ignored). With 90000000 ms at UTC+8: 86400000 - 28800000 = 57600000.
        return ((timeMS + TimeZone.getDefault().getRawOffset()) / ONE_DAY_MS * ONE_DAY_MS - TimeZone.getDefault().getRawOffset());
    }

    public static long getZeroMS(long timeMS) {
        Long rst = ((timeMS + TimeZone.getDefault().getRawOffset()) / ONE_DAY_MS * ONE_DAY_MS - TimeZone.getDefault().getRawOffset());
        LOGGER.info("timestamp:" + timeMS + ", zeroMs:" + rst);
        return rst;
    }
}
