/* Stand-in for the Baidu Cloud Push SDK (not served): there is no push channel on this host, so startWork binds nothing and no channel id arrives. */
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {

    /** Bind type when no channel is bound. */
    public static final int BIND_TYPE_NONE = 0;

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void enableHuaweiProxy(Context context, boolean enable) {
    }

    public static void enableOppoProxy(Context context, boolean enable, String appKey, String appSecret) {
    }

    public static void enableVivoProxy(Context context, boolean enable) {
    }

    public static int getBindType(Context context) {
        return BIND_TYPE_NONE;
    }
}
