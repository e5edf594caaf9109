/*
 * Hands its byte array to bq and answers a() with the result of gt.a.
 */
package com.google.android.gms.common;

class er extends bq {
    er(byte[] payload) {
        super(payload);
    }

    @Override
    protected byte[] a() {
        return gt.a("");
    }
}
