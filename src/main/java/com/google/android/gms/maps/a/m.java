/*
 * Declares the Street View panorama delegate. p decodes Binder codes 1 to 20 onto these twenty
 * methods in declaration order, so code 1 reaches i and code 20 reaches k. Each method declares
 * RemoteException because a call can go through a Binder.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface m extends IInterface {

    void i(boolean flag) throws RemoteException;

    void t(boolean flag) throws RemoteException;

    void j(boolean flag) throws RemoteException;

    void g(boolean flag) throws RemoteException;

    boolean a() throws RemoteException;

    boolean e() throws RemoteException;

    boolean q() throws RemoteException;

    boolean b() throws RemoteException;

    /**
     * p reads the optional camera first and the long duration after it.
     */
    void d(StreetViewPanoramaCamera streetviewpanoramacamera, long duration) throws RemoteException;

    StreetViewPanoramaCamera p() throws RemoteException;

    void n(String value) throws RemoteException;

    void r(LatLng latlng) throws RemoteException;

    void f(LatLng latlng, int radius) throws RemoteException;

    StreetViewPanoramaLocation h() throws RemoteException;

    /**
     * p turns incoming binders into these listener types with h_2.a for l and cu.a for s.
     */
    void l(ah streetviewpanoramachangelistener) throws RemoteException;

    void s(bx streetviewpanoramacamerachangelistener) throws RemoteException;

    void c(c_2 listener) throws RemoteException;

    /**
     * m takes a b_2 and returns an orientation; o takes an orientation and returns a b_2.
     */
    StreetViewPanoramaOrientation m(com.google.android.gms.c.b_2 wrapper) throws RemoteException;

    com.google.android.gms.c.b_2 o(StreetViewPanoramaOrientation streetviewpanoramaorientation) throws RemoteException;

    void k(bt listener) throws RemoteException;
}
