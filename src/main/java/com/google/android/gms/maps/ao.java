/*
 * Same bridge as am but held by a bv: each panorama delegate from bd is wrapped in a new o and
 * passed to callback b.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

class ao extends com.google.android.gms.maps.a.bd {
    final bc b;
    final bv a;
    ao(final bv map, final bc listener) {
        this.a = map;
        this.b = listener;
    }
    @Override
    public void a(final com.google.android.gms.maps.a.m streetViewPanoramaDelegate) throws RemoteException {
        this.b.a(new o(streetViewPanoramaDelegate));
    }
}
