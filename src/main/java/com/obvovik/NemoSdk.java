/*
 * Passes string calls between Java and native code: invokeSdk sends calls to the native side, and
 * native code calls fromNative, which forwards them to the registered listener.
 */
package com.obvovik;

import java.lang.ref.WeakReference;

public class NemoSdk {

    /**
     * Held weakly, so once the listener is collected, fromNative returns an empty string.
     */
    private static WeakReference<MessageListener> mJniListener = null;
    private static boolean isNeedLoadLib = true;

    /**
     * jni调用该方法
     */
    public static String fromNative(String method, String params) {
        if (mJniListener != null) {
            MessageListener listener = mJniListener.get();
            if (listener != null) {
                return listener.receiveMessage(method, params);
            }
        }
        return "";
    }

    /**
     * The native methods below resolve only after these libraries are loaded.
     */
    public static void initNativeLibraries() {
        System.loadLibrary("xiaoyu");
        System.loadLibrary("ffmpeg");
    }

    private static native String toNative(String method, String params);


    public static String invokeSdk(String method, String params) {
        return toNative(method, params);
    }

    public static native byte[] takePicture(String version);

    public static void setListener(MessageListener listener) {
        mJniListener = new WeakReference<MessageListener>(listener);
    }
}
