/*
 * Passes its byte array to the bq constructor and overrides a() to return the result of gt.a.
 */
package com.google.android.gms.common;

class u extends bq {
    u(byte[] input) {
        super(input);
    }

    @Override
    protected byte[] a() {
        return gt.a("");
    }
}
