package com.qiyi;

import android.content.Context;

/**
 * Binding of the native parameter protection library (encrypts and signs request parameters).
 * The library itself is not part of the project; without it each call throws UnsatisfiedLinkError.
 */
public class Protect {

    public static native String getQdec(Context context, String data);

    public static native String getQdsc(Context context, String data);
}
