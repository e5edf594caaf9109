/*
 * Callback contract that takes a single android Location through method a.
 */
package com.google.android.gms.maps;

import android.location.Location;

public interface ad {
    void a(Location location);
}
