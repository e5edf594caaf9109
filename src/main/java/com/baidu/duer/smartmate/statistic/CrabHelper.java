/*
 * Initialises the Crab SDK for an application and passes named events through to its event
 * recorder.
 */
package com.baidu.duer.smartmate.statistic;

import android.app.Application;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.duer.libcore.Config;

public class CrabHelper {
    public static void init(Application application) {
        CrabSDK.init(application, "YOUR_CRAB_APP_KEY");
        // Debug mode follows the app's Config.isDebug() setting.
        CrabSDK.setDebugMode(Config.isDebug());
        CrabSDK.c(true);
    }

    public static void recordEvent(String event) {
        CrabSDK.recordEvent(event);
    }
}
