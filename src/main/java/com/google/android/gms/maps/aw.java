/*
 * Deprecated callback contract that takes a single android Location through a.
 */
package com.google.android.gms.maps;

import android.location.Location;

@Deprecated
public interface aw {
    void a(Location location);
}
