/*
 * Holds the application context and tracks screen state from system broadcasts. setContext has to
 * be called first: it stores the context and registers a receiver that updates the screenOn and
 * screenLock flags. When the screen turns on, the receiver also asks the call service from
 * StaticValueHolder to clear its call history. getPackageInfo looks up this app's package info
 * through the stored context and caches it.
 */
package com.valvirex.vulture.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import android.aidl.INemoCallService;

import com.valvirex.vulture.activity.StaticValueHolder;

import java.util.logging.Logger;

public class ContextUtil {

    private static final Logger LOGGER = Logger.getLogger(ContextUtil.class.getSimpleName());

    private static Context sContext;
    private static PackageInfo packageInfo;

    public static Context getContext() {
        return sContext;
    }

    public static PackageInfo getPackageInfo() {
        // Looked up on first use. If the lookup throws, the error is printed and null is returned,
        // and the next call tries again.
        if (packageInfo == null) {
            try {
                packageInfo = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packageInfo;
    }

    /**
     * Taken as on until the first SCREEN_OFF broadcast arrives.
     */
    private static boolean screenOn = true;

    /**
     * Set when the screen goes off and cleared only by USER_PRESENT. For example, OFF then ON
     * leaves screenOn true and screenLock still true until the user unlocks.
     */
    private static boolean screenLock = false;

    public static boolean isScreenLock() {
        return screenLock;
    }

    public static boolean isScreenOn() {
        return screenOn;
    }

    /**
     * Each call stores the context and registers another receiver on it.
     */
    public static void setContext(Context mContext) {
        sContext = mContext;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // This string equals Intent.ACTION_USER_PRESENT, which onReceive compares against.
        filter.addAction("android.intent.action.USER_PRESENT");
        sContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    screenOn = true;
                    LOGGER.info("ACTION_SCREEN_ON");
                    // Any exception from the remote call is printed and ignored, so the rest of
                    // onReceive still runs.
                    try {
                        INemoCallService iMediaService = StaticValueHolder.getValue();
                        if (iMediaService != null) {
                            iMediaService.clearCallHistory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    screenOn = false;
                    screenLock = true;
                    LOGGER.info("ACTION_SCREEN_OFF");
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    screenLock = false;
                    LOGGER.info("ACTION_USER_PRESENT");
                }

            }
        }, filter);
    }
}
