/* Stand-in for the Xiaomi MiPush SDK (not served): no push service is reached; a registration gets a fresh registration id, handed to the app's push receiver as the register command's broadcast. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import standin.Fresh;

public final class MiPushClient {

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_ARGUMENT = "argument";
    static final String EXTRA_RESULT_CODE = "result_code";
    static final String COMMAND_REGISTER = "register";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = Fresh.of(Fresh.LETTERS_AND_DIGITS + "+/", 44);
            prefs.edit().putString("reg_id", regId).apply();
        }
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_COMMAND, COMMAND_REGISTER).putExtra(EXTRA_ARGUMENT, regId)
                .putExtra(EXTRA_RESULT_CODE, 0L));
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("reg_id").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_registration", Context.MODE_PRIVATE);
    }
}
