/*
 * Static logging helper that writes every message under the single tag "Passport_SDK", with tagged
 * variants prefixing the caller's tag. A global enabled switch silences the plain variants, while
 * the force variants and logWarn always write.
 */
package com.iqiyi.passportsdk.util;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "Passport_SDK";
    /**
     * Starts true, so logging stays on until setEnabled(false) is called.
     */
    private static boolean enabled = true;

    public static void logDebug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void logInfo(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void logDebugTagged(String tag, String message) {
        if (enabled) {
            // A tag of "PManagerSms:sendSms" with message "x" yields "[PManagerSms:sendSms]    x"
            // under Passport_SDK.
            Log.d(TAG, "[" + tag + "]" + "    " + message);
        }
    }

    public static void logInfoTagged(String tag, String message) {
        if (enabled) {
            Log.i(TAG, "[" + tag + "]" + "    " + message);
        }
    }

    public static void logWarn(String message) {
        Log.w(TAG, message);
    }


    public static void logError(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    public static void forceLogError(String aMessage){
        Log.e(TAG, aMessage);
    }

    public static void logErrorTagged(String tag, String message) {
        if (enabled) {
            Log.e(TAG, "[" + tag + "]" + "    " + message);
        }
    }

    public static void forceLogErrorTagged(String tag, String message) {
        Log.e(TAG, "[" + tag + "]" + "    " + message);
    }

    public static void forceLogInfo(String message) {
        Log.i(TAG, message);
    }

    public static void forceLogDebugTagged(String tag, String message) {
        Log.d(TAG, "[" + tag + "]" + "    " + message);
    }

    /**
     * Affects only the methods that check enabled; force variants and logWarn keep writing.
     */
    public static void setEnabled(boolean enabled) {
        Logger2.enabled = enabled;
    }
}
