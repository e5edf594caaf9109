/*
 * Named accessors over PrefsHelper's default preferences: a dfp string, store and expiry
 * timestamps, an upload time, an error log and an indexed list of cloud IPs. Each call is one read
 * or one committed write, so nothing is cached here. A missing long reads as 0 and a missing
 * string as "", except dfp, which reads as null so callers can tell unset from empty.
 */
package com.iqiyi.security.fingerprint.b;

import android.content.Context;

import java.util.ArrayList;

public class FingerprintPrefs {

    public static void setExpTime(Context context, long value) {
        PrefsHelper.putLong3(context, "exp_time", value);
    }

    public static void setStoreTime(Context context, long time) {
        PrefsHelper.putLong3(context, "store_time", time);
    }

    public static void clearExpTime(Context context) {
        PrefsHelper.remove3(context, "exp_time");
    }

    public static long getStoreTime(Context context) {
        return PrefsHelper.getLong3(context, "store_time", 0);
    }

    public static long getExpTime(Context context) {
        return PrefsHelper.getLong3(context, "exp_time", 0);
    }

    public static void setUpPingbackTime(Context context, long time) {
        PrefsHelper.putLong3(context, "up_pingback_time", time);
    }

    public static String getErrorLog(Context context) {
        return PrefsHelper.getString3(context, "error_log", "");
    }

    public static String getDfp(Context context) {
        return PrefsHelper.getString3(context, "dfp", null);
    }

    /**
     * Valid indexes run from 0 to getCloudIpNum() - 1, as written by setCloudIps; an index never
     * written returns "".
     */
    public static String getCloudIp(Context context, int index) {
        return PrefsHelper.getString3(context, "cloud_ip_" + index, "");
    }

    /**
     * -1 means setCloudIps has never stored a list, since it skips null or empty input and so
     * never stores 0.
     */
    public static int getCloudIpNum(Context context) {
        return PrefsHelper.getInt3(context, "cloud_ip_num", -1);
    }

    public static long getUpPingbackTime(Context context) {
        return PrefsHelper.getLong3(context, "up_pingback_time", 0);
    }

    public static void setDfp(Context context, String value) {
        PrefsHelper.putString3(context, "dfp", value);
    }

    /**
     * Null or empty input writes nothing and leaves any earlier list as it was. Otherwise the
     * count goes in before the items, each in its own commit: ["a","b"] gives cloud_ip_num=2,
     * cloud_ip_0=a and cloud_ip_1=b.
     */
    public static void setCloudIps(Context context, ArrayList<String> values) {
        if (values != null && values.size() > 0) {
            PrefsHelper.putInt4(context, "cloud_ip_num", values.size());
            for (int i = 0; i < values.size(); i++) {
                PrefsHelper.putString3(context, "cloud_ip_" + i, values.get(i));
            }
        }
    }

    public static void clearStoreTime(Context context) {
        PrefsHelper.remove3(context, "store_time");
    }

    public static void clearDfp(Context context) {
        PrefsHelper.remove3(context, "dfp");
    }

    public static void setErrorLog(Context context, String value) {
        PrefsHelper.putString3(context, "error_log", value);
    }
}
