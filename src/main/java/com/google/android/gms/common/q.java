/*
 * Same shape as o: the constructor defers to bq, and a() returns gt.a's bytes.
 */
package com.google.android.gms.common;

class q extends bq {
    q(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] a() {
        return gt.a("");
    }
}
