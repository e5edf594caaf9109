package com.eldeza.xiaodu.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * Stand-in for the native call statistics library (libRTCStatistics) behind com.valvirex.StatSdk,
 * which no host here has: the host's part, like a device's. Loading succeeds and the statistics
 * go nowhere. Registered for every Robolectric run in robolectric.properties.
 */
@Implements(className = "com.valvirex.StatSdk")
public class ShadowStatSdk {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void init(Map<String, String> properties) {
    }

    @Implementation
    protected static int start() {
        return 0;
    }

    @Implementation
    protected static int finish() {
        return 0;
    }

    @Implementation
    protected static int stat(Map<String, String> ext) {
        return 0;
    }

    @Implementation
    protected static String getVersion() {
        return "";
    }

    @Implementation
    protected static void setStoragePath(String path) {
    }

    @Implementation
    protected static String getStatId() {
        return "";
    }
}
