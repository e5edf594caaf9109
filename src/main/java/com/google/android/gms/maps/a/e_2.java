/*
 * Declares calls that each take a b_2 wrapper (except b and d) and return interfaces of this
 * package. c returns the cv panorama view delegate, and d returns a model.a.m.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface e_2 extends IInterface {

    /**
     * e passes an int next to the wrapper and returns nothing.
     */
    void e(com.google.android.gms.c.b_2 wrapper, int version)
        throws RemoteException;

    ci f(com.google.android.gms.c.b_2 wrapper, GoogleMapOptions googlemapoptions)
        throws RemoteException;

    cv c(com.google.android.gms.c.b_2 wrapper)
        throws RemoteException;

    ax h(com.google.android.gms.c.b_2 wrapper, StreetViewPanoramaOptions streetviewpanoramaoptions)
        throws RemoteException;

    cg a(com.google.android.gms.c.b_2 wrapper)
        throws RemoteException;

    com.google.android.gms.maps.model.a.m d()
        throws RemoteException;

    bi b()
        throws RemoteException;

    void g(com.google.android.gms.c.b_2 wrapper)
        throws RemoteException;
}
