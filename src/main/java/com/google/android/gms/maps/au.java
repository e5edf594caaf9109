/*
 * Callback contract with a no-argument a and a b that takes a model.h_2.
 */
package com.google.android.gms.maps;

public interface au {
    void b(com.google.android.gms.maps.model.h_2 panorama);
    void a();
}
