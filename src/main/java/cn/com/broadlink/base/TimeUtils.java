/*
 * Reads the hour of day (0 to 23) and the minute of the current time in the default time zone.
 * Each call takes a fresh Calendar, so two separate calls may straddle a minute boundary.
 */
package cn.com.broadlink.base;

import android.annotation.SuppressLint;

import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {
    /**
     * 取当前时间小时数
     */
    public static final int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 取当前时间的分钟数
     */
    public static final int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
