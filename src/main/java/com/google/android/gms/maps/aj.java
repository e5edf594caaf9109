/*
 * Bridges cq to a br callback: when the map delegate arrives, it is wrapped in a new bz and passed
 * on. Field a is only stored.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.cq;

class aj extends cq {
    final br b;
    final bu a;
    aj(final bu delegate, final br callback) {
        this.a = delegate;
        this.b = callback;
    }
    @Override
    public void a(final com.google.android.gms.maps.a.n mapDelegate) throws RemoteException {
        this.b.a(new bz(mapDelegate));
    }
}
