package com.eldeza.xiaodu.host;

import com.obvovik.NemoSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native call engine (libxiaoyu, libffmpeg) behind {@link NemoSdk}, which no
 * host here has: the host's part, like a device's. Loading succeeds, requests reach no engine and
 * each answers an empty JSON object, and no picture is taken. Registered for every Robolectric run in
 * robolectric.properties.
 */
@Implements(NemoSdk.class)
public class ShadowNemoSdk {
    @Implementation
    protected static void initNativeLibraries() {
    }

    @Implementation
    protected static String toNative(String method, String params) {
        return "{}";
    }

    @Implementation
    protected static byte[] takePicture(String version) {
        return new byte[0];
    }
}
