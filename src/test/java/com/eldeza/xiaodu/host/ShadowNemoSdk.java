package com.eldeza.xiaodu.host;

import com.obvovik.NemoSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the native call engine (libxiaoyu, libffmpeg) behind {@link NemoSdk}, which no
 * host here has: the host's part, like a device's. Loading succeeds; "prepareCall" hands out a
 * fresh call index, as the engine gives each call a slot; other requests reach no engine and each
 * answers an empty JSON object, so no call connects; no picture is taken. Registered for every
 * Robolectric run in robolectric.properties.
 */
@Implements(NemoSdk.class)
public class ShadowNemoSdk {
    private static final AtomicInteger lastCallIndex = new AtomicInteger();

    @Implementation
    protected static void initNativeLibraries() {
    }

    @Implementation
    protected static String toNative(String method, String params) {
        if ("prepareCall".equals(method)) {
            return "{\"callIndex\":" + lastCallIndex.incrementAndGet() + "}";
        }
        return "{}";
    }

    @Implementation
    protected static byte[] takePicture(String version) {
        return new byte[0];
    }
}
