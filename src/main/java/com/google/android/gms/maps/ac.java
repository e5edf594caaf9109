/*
 * Callback contract that takes a single LatLng through its one method a.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface ac {
    void a(LatLng latLng);
}
