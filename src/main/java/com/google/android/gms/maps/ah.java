/*
 * Lazily creates the bu delegate for fragment-hosted maps and queues map-ready callbacks until it
 * exists. Creation in b needs both the activity from a and the creator from the overridden b, so
 * whichever of the two arrives last triggers it.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.gz;
import com.google.android.gms.maps.internal.cg;

import java.util.ArrayList;
import java.util.List;

class ah extends com.google.android.gms.c.u<bu> {
    protected com.google.android.gms.c.q<bu> c;
    private Activity d;
    private final Fragment a;
    private final List<br> b;
    ah(final Fragment fragment) {
        this.b = new ArrayList<br>();
        this.a = fragment;
    }
    final void a(final Activity activity) {
        this.d = activity;
        this.b();
    }
    @Override
    protected void b(final com.google.android.gms.c.q<bu> creator) {
        this.c = creator;
        this.b();
    }
    public void f(final br callback) {
        // Before the delegate exists, the callback is queued in list b, and method b later replays
        // the queue in order.
        if (this.j() == null) {
            this.b.add(callback);
            return;
        }
        this.j().a(callback);
    }
    public void b() {
        // Creation happens at most once: after the delegate is set, j() is non-null and later
        // calls do nothing.
        if (this.d != null && this.c != null && this.j() == null) {
            try {
                z.b(this.d);
                final cg delegate = com.google.android.gms.maps.a.ae.c(this.d).a(com.google.android.gms.c.v.b(this.d));
                if (delegate == null) {
                    return;
                }
                // The replay below assumes that handing bu to the creator makes j() return it.
                this.c.a(new bu(this.a, delegate));
                // Hand over the callbacks queued before the delegate existed
                for (final br callback : this.b) {
                    this.j().a(callback);
                }
                this.b.clear();
            }
            catch (gz ex) {
                // On gz no delegate is made and queued callbacks stay in the list, so a later call
                // to b can retry.
                return;
            }
            catch (RemoteException ex2) {
                throw new com.google.android.gms.maps.model.ad(ex2);
            }
        }
    }
    public void c() {
        if (this.j() != null) {
            this.j().b();
        }
    }
    public void e(final Bundle bundle) {
        if (this.j() != null) {
            this.j().c(bundle);
        }
    }
}
