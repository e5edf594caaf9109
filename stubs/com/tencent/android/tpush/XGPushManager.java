package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import standin.Fresh;

/**
 * Stand-in for the Xinge push SDK (not served). The Xinge push service and servers are not
 * reached: a registration gets a fresh device token, kept in the app's preferences until it is
 * unregistered, and hands it to the registration's callback once the call has returned, as the
 * SDK answers after its service has registered. Notification styles are kept by id.
 */
public class XGPushManager {
    private static final SparseArray<XGBasicPushNotificationBuilder> builders = new SparseArray<>();

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token == null) {
            token = Fresh.of("0123456789abcdef", 40);
            XGPushConfig.prefs(context).edit().putString("token", token).apply();
        }
        if (callback != null) {
            String registered = token;
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(registered, 0));
        }
    }

    public static void unregisterPush(Context context) {
        XGPushConfig.prefs(context).edit().remove("token").apply();
    }

    public static void setPushNotificationBuilder(Context context, int id, XGBasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static XGBasicPushNotificationBuilder getPushNotificationBuilder(int id) {
        return builders.get(id);
    }
}
