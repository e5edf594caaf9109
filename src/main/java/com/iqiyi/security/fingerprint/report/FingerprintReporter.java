package com.iqiyi.security.fingerprint.report;

import android.content.Context;

import com.iqiyi.security.fingerprint.FingerprintLog;
import com.iqiyi.security.fingerprint.b.FingerprintPrefs;

/**
 * Keeps the last fingerprint error in the fingerprint prefs ("error_log") for later reporting.
 */
public class FingerprintReporter {
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void reportError(Context context, String message) {
        FingerprintLog.debug("error: " + message);
        store(context, message);
    }

    public static void reportException(Context context, String message) {
        FingerprintLog.debug("exception: " + message);
        store(context, message);
    }

    private static void store(Context context, String message) {
        Context target = context != null ? context : appContext;
        if (target != null) {
            FingerprintPrefs.setErrorLog(target, message);
        }
    }
}
