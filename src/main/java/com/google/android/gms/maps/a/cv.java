/*
 * Declares a panorama view delegate. a takes a b_2 wrapper, StreetViewPanoramaOptions and a
 * Bundle, c hands back the m delegate that p serves, and d and l take a Bundle.
 */
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface cv extends IInterface {

    void a(com.google.android.gms.c.b_2 wrapper, StreetViewPanoramaOptions streetviewpanoramaoptions, Bundle bundle) throws RemoteException;

    boolean b() throws RemoteException;

    m c() throws RemoteException;

    void d(Bundle bundle) throws RemoteException;

    void e(cc callback) throws RemoteException;

    void f() throws RemoteException;

    void g() throws RemoteException;

    void h() throws RemoteException;

    void i() throws RemoteException;

    /**
     * j takes two b_2 wrappers and a Bundle and returns another b_2.
     */
    com.google.android.gms.c.b_2 j(com.google.android.gms.c.b_2 wrapper, com.google.android.gms.c.b_2 containerWrapper, Bundle bundle)
        throws RemoteException;

    void k() throws RemoteException;

    void l(Bundle bundle) throws RemoteException;
}
