/*
 * Adapts v to listener r: each marker delegate is wrapped in model.o, and the listener's boolean
 * result is returned unchanged.
 */
package com.google.android.gms.maps;

class ak extends com.google.android.gms.maps.a.v {
    final r a;
    final bz b;
    ak(final bz map, final r listener) {
        this.b = map;
        this.a = listener;
    }
    @Override
    public boolean a(final com.google.android.gms.maps.model.a.i markerDelegate) {
        return this.a.a(new com.google.android.gms.maps.model.o(markerDelegate));
    }
}
