package com.tencent.android.tpush;

import android.content.Context;
import android.util.SparseArray;

/**
 * Stand-in for the Xinge push SDK (not served). Registration needs the Xinge push service and
 * servers, which this build has not: it fails with ERROR_SERVICE_UNAVAILABLE and no token is
 * kept. Notification styles are kept by id.
 */
public class XGPushManager {
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private static final SparseArray<XGBasicPushNotificationBuilder> builders = new SparseArray<>();

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, ERROR_SERVICE_UNAVAILABLE, "push service is not available");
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
