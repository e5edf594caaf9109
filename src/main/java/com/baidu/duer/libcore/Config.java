/*
 * Process-wide debug flag that starts as false on first read and is flipped by each
 * switchDebugMode call.
 */
package com.baidu.duer.libcore;

import android.content.Context;

/**
 * 配置项信息收集
 */

public final class Config {
    /**
     * Boxed so that null means not yet set; both readers default it to false.
     */
    private static Boolean isDebug = null;

    public static boolean isDebug() {
        if (null == isDebug) {
            isDebug = false;
        }
        return isDebug;
    }

    protected static void setDebug(Context context) {
    }

    public static void switchDebugMode() {
        if (null == isDebug) {
            isDebug = false;
        }
        isDebug = !isDebug;
    }
}
