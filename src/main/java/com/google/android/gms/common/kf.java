/*
 * The constructor hands its bytes to the superclass, but the override below returns bytes from a
 * static call instead.
 */
package com.google.android.gms.common;

class kf extends bq {
    kf(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] a() {
        return gt.a("");
    }
}
