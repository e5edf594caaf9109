/*
 * Adapts g_2 to listener av by forwarding each LatLng unchanged; the bz map is only stored.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

class an extends com.google.android.gms.maps.a.g_2 {
    final av b;
    final bz a;
    an(final bz map, final av listener) {
        this.a = map;
        this.b = listener;
    }
    @Override
    public void a(final LatLng latLng) {
        this.b.a(latLng);
    }
}
