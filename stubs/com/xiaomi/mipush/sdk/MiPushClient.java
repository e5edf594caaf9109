/* Stand-in for the Xiaomi MiPush SDK (not served): registration does not reach a push service, so no token ever arrives. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
