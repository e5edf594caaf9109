/*
 * Lazily creates the bp map-view delegate inside container e, using context a and options b, and
 * queues map-ready callbacks until it exists. The context is fixed at construction, so creation in
 * b waits only for the creator given to the overridden b.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.google.android.gms.common.gz;
import com.google.android.gms.maps.internal.ci;

import java.util.ArrayList;
import java.util.List;

class ai extends com.google.android.gms.c.u<bp> {
    protected com.google.android.gms.c.q<bp> d;
    private final ViewGroup e;
    private final Context a;
    private final GoogleMapOptions b;
    private final List<br> c;
    ai(final ViewGroup container, final Context context, final GoogleMapOptions options) {
        this.c = new ArrayList<br>();
        this.e = container;
        this.a = context;
        this.b = options;
    }
    @Override
    protected void b(final com.google.android.gms.c.q<bp> creator) {
        this.d = creator;
        this.b();
    }
    public void c(final br callback) {
        // Callbacks that arrive before the delegate are kept in c and replayed in order once b
        // creates it.
        if (this.j() == null) {
            this.c.add(callback);
            return;
        }
        this.j().a(callback);
    }
    public void b() {
        if (this.d != null && this.j() == null) {
            try {
                z.b(this.a);
                // The stored options b are handed to f here, so the delegate is built with them.
                final ci delegate = com.google.android.gms.maps.a.ae.c(this.a).f(com.google.android.gms.c.v.b(this.a), this.b);
                if (delegate == null) {
                    return;
                }
                this.d.a(new bp(this.e, delegate));
                // Hand over the callbacks queued before the delegate existed
                for (final br callback : this.c) {
                    this.j().a(callback);
                }
                this.c.clear();
            }
            catch (gz ex) {
                // On gz nothing is created and queued callbacks stay in c for a later attempt.
                return;
            }
            catch (RemoteException ex2) {
                // RemoteException is rethrown as the unchecked model.ad, so callers need no throws
                // clause.
                throw new com.google.android.gms.maps.model.ad(ex2);
            }
        }
    }
    public void d() {
        if (this.j() != null) {
            this.j().b();
        }
    }
    public void a(final Bundle bundle) {
        if (this.j() != null) {
            this.j().j(bundle);
        }
    }
}
