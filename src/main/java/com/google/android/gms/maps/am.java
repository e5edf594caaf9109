/*
 * Bridges bd to a bc callback by wrapping each arriving panorama delegate in a new o; the m given
 * at construction is only stored.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

class am extends com.google.android.gms.maps.a.bd {
    final bc a;
    final m b;
    am(final m map, final bc listener) {
        this.b = map;
        this.a = listener;
    }
    @Override
    public void a(final com.google.android.gms.maps.a.m streetViewPanoramaDelegate) throws RemoteException {
        this.a.a(new o(streetViewPanoramaDelegate));
    }
}
