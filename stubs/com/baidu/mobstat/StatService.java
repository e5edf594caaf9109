/* Stand-in for Baidu Mobile Statistics (not served): nothing is collected or sent. */
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void start(Context context) {
    }
}
