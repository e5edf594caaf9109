/*
 * Callback contract that receives a StreetViewPanoramaCamera through its one method a.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public interface ag {
    void a(StreetViewPanoramaCamera camera);
}
