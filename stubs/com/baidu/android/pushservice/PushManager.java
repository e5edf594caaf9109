/* Stand-in for the Baidu Cloud Push SDK (not served): no push channel is reached; startWork binds a fresh channel id and hands it to the app's push receiver as the bind broadcast. */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

import standin.Fresh;

public final class PushManager {

    /** Bind type of a channel of Baidu's own. */
    public static final int BIND_TYPE_NONE = 0;

    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String EXTRA_METHOD = "method";
    static final String EXTRA_ERROR = "error_msg";
    static final String METHOD_BIND = "method_bind";

    private PushManager() {
    }

    /** Binds this install's channel (made on first use) and broadcasts the bind result to the app. */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("baidu_push_channel", Context.MODE_PRIVATE);
        if (!prefs.contains("channel_id")) {
            prefs.edit().putString("app_id", Fresh.number(8)).putString("user_id", Fresh.number(18))
                    .putString("channel_id", Fresh.number(19)).apply();
        }
        Intent bind = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(EXTRA_METHOD, METHOD_BIND).putExtra(EXTRA_ERROR, 0)
                .putExtra("app_id", prefs.getString("app_id", null))
                .putExtra("user_id", prefs.getString("user_id", null))
                .putExtra("channel_id", prefs.getString("channel_id", null))
                .putExtra("request_id", UUID.randomUUID().toString());
        context.sendBroadcast(bind);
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
