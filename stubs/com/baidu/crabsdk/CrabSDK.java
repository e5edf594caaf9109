/*
 * Stand-in for the Baidu Crab crash-report SDK (not served): keeps the settings and the recorded
 * events in memory; it reports nothing to any server.
 */
package com.baidu.crabsdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class CrabSDK {
    private static Application application;
    private static String appKey;
    private static boolean debug;
    private static boolean enabled;
    private static final List<String> events = new ArrayList<>();

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    /** Debug mode on or off. */
    public static void setDebugMode(boolean on) {
        debug = on;
    }

    /** Catching on or off. */
    public static void c(boolean on) {
        enabled = on;
    }

    /** Records a user event. */
    public static synchronized void recordEvent(String event) {
        if (application != null) {
            events.add(event);
        }
    }
}
