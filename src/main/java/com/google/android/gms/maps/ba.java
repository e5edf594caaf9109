/*
 * Lazily creates the bv panorama delegate for a support-library Fragment and queues bc callbacks
 * until it exists. d attempts creation only when the activity from b(Activity) and the creator
 * from b(q) are both set and no delegate exists yet. After creating it, d replays the queue in
 * order and clears it.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.RemoteException;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.gz;
import com.google.android.gms.maps.internal.cv;

import java.util.ArrayList;
import java.util.List;

class ba extends com.google.android.gms.c.u<bv> {
    protected com.google.android.gms.c.q<bv> c;
    private Activity d;
    private final Fragment a;
    private final List<bc> b;
    ba(final Fragment fragment) {
        this.b = new ArrayList<bc>();
        this.a = fragment;
    }
    void b(final Activity activity) {
        this.d = activity;
        this.d();
    }
    @Override
    protected void b(final com.google.android.gms.c.q<bv> creator) {
        this.c = creator;
        this.d();
    }
    public void a(final bc callback) {
        if (this.j() == null) {
            this.b.add(callback);
            return;
        }
        this.j().a(callback);
    }
    public void d() {
        if (this.d != null && this.c != null && this.j() == null) {
            try {
                z.b(this.d);
                final cv delegate = com.google.android.gms.maps.a.ae.c(this.d).c(com.google.android.gms.c.v.b(this.d));
                // The loop below relies on j() returning the bv just handed to the creator.
                this.c.a(new bv(this.a, delegate));
                // Hand over the callbacks queued before the delegate existed
                for (final bc callback : this.b) {
                    this.j().a(callback);
                }
                this.b.clear();
            }
            catch (gz ex) {
                // On gz nothing is created and the queue is kept, so a later call to d can still
                // flush it.
                return;
            }
            catch (RemoteException ex2) {
                throw new com.google.android.gms.maps.model.ad(ex2);
            }
        }
    }
}
