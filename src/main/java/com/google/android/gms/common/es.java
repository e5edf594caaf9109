/*
 * Forwards its byte array to bq and overrides a() to return gt.a's result.
 */
package com.google.android.gms.common;

class es extends bq {
    es(byte[] payload) {
        super(payload);
    }

    @Override
    protected byte[] a() {
        return gt.a("");
    }
}
