/*
 * Passes its constructor's byte array up to bq and overrides bq's a() method.
 */
package com.google.android.gms.common;

class eo extends bq {
    eo(byte[] payload) {
        super(payload);
    }

    @Override
    protected byte[] a() {
        return gt.a("");
    }
}
