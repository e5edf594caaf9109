package com.valvirex;

import java.util.Map;

/**
 * Package-private, so only code in com.valvirex can call these natives; StatManager wraps each one
 * with its initialized check.
 */
class StatSdk {

    static {
        // Runs once, when the class is first used; if the library cannot be loaded, every call
        // into this class fails.
        System.loadLibrary("RTCStatistics");
    }

    public static native void init(Map<String, String> properties);

    public static native int finish();

    public static native int start();

    public static native int stat(Map<String, String> ext);

    public static native String getVersion();

    public static native void setStoragePath(String path);

    public static native String getStatId();
}
