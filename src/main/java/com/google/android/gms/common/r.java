package com.google.android.gms.common;

class r extends bq {
    r(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] a() {
        return gt.a("");
    }
}
