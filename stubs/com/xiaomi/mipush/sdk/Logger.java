/* Stand-in for the Xiaomi MiPush SDK (not served): the SDK's file log switch. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class Logger {

    private Logger() {
    }

    public static void disablePushFileLog(Context context) {
    }
}
