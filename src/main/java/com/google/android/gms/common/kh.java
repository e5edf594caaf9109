/*
 * The constructor passes its bytes to the superclass, and the overridden accessor returns bytes
 * from a static call.
 */
package com.google.android.gms.common;

class kh extends bq {
    kh(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] a() {
        return gt.a("");
    }
}
