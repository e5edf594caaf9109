/*
 * Adapts cu to listener ag, forwarding each StreetViewPanoramaCamera unchanged; the o panorama is
 * only stored.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.cu;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

class at extends cu {
    final ag a;
    final o b;
    at(final o panorama, final ag listener) {
        this.b = panorama;
        this.a = listener;
    }
    @Override
    public void a(final StreetViewPanoramaCamera streetViewPanoramaCamera) {
        this.a.a(streetViewPanoramaCamera);
    }
}
