/*
 * Adapts k to listener bk. Each of a and b wraps the marker delegate in model.o and calls the
 * listener's method of the same name. The result is then wrapped with v.b so it can be returned as
 * a b_2.
 */
package com.google.android.gms.maps;

class aq extends com.google.android.gms.maps.a.k {
    final bk a;
    final bz b;
    aq(final bz map, final bk listener) {
        this.b = map;
        this.a = listener;
    }
    @Override
    public com.google.android.gms.c.b_2 a(final com.google.android.gms.maps.model.a.i markerDelegate) {
        return com.google.android.gms.c.v.b(this.a.a(new com.google.android.gms.maps.model.o(markerDelegate)));
    }
    @Override
    public com.google.android.gms.c.b_2 b(final com.google.android.gms.maps.model.a.i markerDelegate) {
        return com.google.android.gms.c.v.b(this.a.b(new com.google.android.gms.maps.model.o(markerDelegate)));
    }
}
