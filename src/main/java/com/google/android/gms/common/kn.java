/*
 * The superclass receives the constructor bytes, while the overridden accessor returns bytes from
 * a static call.
 */
package com.google.android.gms.common;

class kn extends bq {
    kn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] a() {
        return gt.a("");
    }
}
