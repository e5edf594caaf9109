/*
 * Adapts an x callback to listener k by forwarding each StreetViewPanoramaOrientation unchanged;
 * the o passed in is only stored.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

class ab extends com.google.android.gms.maps.a.x {
    final o b;
    final k a;
    ab(final o panorama, final k listener) {
        this.b = panorama;
        this.a = listener;
    }
    @Override
    public void a(final StreetViewPanoramaOrientation streetViewPanoramaOrientation) {
        this.a.a(streetViewPanoramaOrientation);
    }
}
