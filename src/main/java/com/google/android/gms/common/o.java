/*
 * Forwards its byte array to bq and overrides a() with the bytes gt.a returns.
 */
package com.google.android.gms.common;

class o extends bq {
    o(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] a() {
        return gt.a("");
    }
}
