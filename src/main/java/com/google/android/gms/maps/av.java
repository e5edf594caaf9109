/*
 * Callback contract whose single method a receives one LatLng.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface av {
    void a(LatLng latLng);
}
