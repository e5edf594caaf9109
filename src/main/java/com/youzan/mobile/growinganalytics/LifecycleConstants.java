/*
 * Exposes two lifecycle settings through getters only: a 500 ms check delay and the log tag
 * "Lifecycle".
 */
package com.youzan.mobile.growinganalytics;

public final class LifecycleConstants {
    private static long CHECK_DELAY = 500;
    private static String TAG = "Lifecycle";

    public static final long getCHECK_DELAY() {
        return CHECK_DELAY;
    }

    @org.jetbrains.annotations.NotNull
    public static final String getTag() {
        return TAG;
    }
}
