/*
 * Compares two GregorianCalendar instants: whether they fall within five minutes of each other, or
 * on the same, previous or next calendar day. The day checks format each instant as a
 * java.sql.Date string, which is yyyy-mm-dd in the default time zone, and compare the strings with
 * equalStrings.
 */
package com.valvirex.android.utils;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateComparisonUtils {

    /**
     * 5分钟
     * @param gc1
     * @param gc2
     * @return true：相差不超过5分钟
     */
    public static boolean isWithinFiveMinutes(GregorianCalendar gc1,GregorianCalendar gc2){
        // Inclusive, so a gap of exactly 300000 ms counts.
        return  Math.abs(gc1.getTimeInMillis() - gc2.getTimeInMillis()) <= 5 * 60 * 1000;
    }

    /**
     * 是否为同一天
     * @param gc1
     * @param gc2
     * @return true : 是同一天
     */
    public static boolean isSameDay(GregorianCalendar gc1,GregorianCalendar gc2){
        // Each calendar's own time zone is ignored; both instants are read in the default zone.
        // For 23:58 on one day and 00:03 on the next, isWithinFiveMinutes is true but this is
        // false.
        return equalStrings(new Date(gc1.getTime().getTime()).toString(),
                new Date(gc2.getTime().getTime()).toString());

    }


    /**
     * 判断gc1是否为gc2前一天
     * @param gc1
     * @param gc2
     * @return
     */
    public static boolean isPreviousDay(GregorianCalendar gc1,GregorianCalendar gc2){
        String previousDate = new Date(gc1.getTime().getTime()).toString();
        GregorianCalendar gc = new GregorianCalendar();
        // Works on a copy, so gc2 is left unchanged; adding days rolls over month and year ends,
        // e.g. March 1 minus one day is the last day of February.
        gc.setTimeInMillis(gc2.getTimeInMillis());
        gc.add(Calendar.DATE,-1);
        String currentDate = new Date(gc.getTime().getTime()).toString();
        return equalStrings(previousDate,currentDate);


    }


    /**
     * 判断gc1是否为gc2后一天
     * @param gc1
     * @param gc2
     * @return
     */
    public static boolean isNextDay(GregorianCalendar gc1,GregorianCalendar gc2){
        String nextDate = new Date(gc1.getTime().getTime()).toString();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(gc2.getTimeInMillis());
        gc.add(Calendar.DATE,1);
        String currentDate = new Date(gc.getTime().getTime()).toString();
        return equalStrings(nextDate, currentDate);
    }



    /**
     * 比较两个字符串是否相等
     * @param str1
     * @param str2
     * @return true： 两个字符串相同
     */
    private static boolean equalStrings(String str1,String str2){
        if (str1 == null ||str2 == null) {
            return false;
        }
        return   str1.equals(str2);
    }

}
