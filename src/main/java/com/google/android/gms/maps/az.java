/*
 * Implements ad by passing each Location to the ab delegate and rethrowing a RemoteException as
 * the unchecked model.ad; the l owner is only stored.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.os.RemoteException;

class az implements ad {
    final com.google.android.gms.maps.a.ab a;
    final l b;
    az(final l owner, final com.google.android.gms.maps.a.ab delegate) {
        this.b = owner;
        this.a = delegate;
    }
    @Override
    public void a(final Location location) {
        try {
            this.a.a(location);
        }
        catch (RemoteException ex) {
            throw new com.google.android.gms.maps.model.ad(ex);
        }
    }
}
