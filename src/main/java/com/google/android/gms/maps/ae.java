/*
 * Adapts bm to the deprecated aw listener. The wrapper is unwrapped with v.a and cast to Location,
 * so any other wrapped type throws ClassCastException.
 */
package com.google.android.gms.maps;

import android.location.Location;

class ae extends com.google.android.gms.maps.a.bm {
    final bz b;
    final aw a;
    ae(final bz map, final aw locationListener) {
        this.b = map;
        this.a = locationListener;
    }
    @Override
    public void a(final com.google.android.gms.c.b_2 wrapper) {
        this.a.a((Location) com.google.android.gms.c.v.a(wrapper));
    }
}
