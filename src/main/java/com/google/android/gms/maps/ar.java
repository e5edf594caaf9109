/*
 * Adapts cm to listener ac by forwarding each LatLng unchanged; the bz map is only stored.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.cm;
import com.google.android.gms.maps.model.LatLng;

class ar extends cm {
    final ac a;
    final bz b;
    ar(final bz map, final ac listener) {
        this.b = map;
        this.a = listener;
    }
    @Override
    public void a(final LatLng latLng) {
        this.a.a(latLng);
    }
}
