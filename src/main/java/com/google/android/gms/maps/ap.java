/*
 * Callback contract with two no-argument methods, a and b.
 */
package com.google.android.gms.maps;

public interface ap {
    void a();
    void b();
}
