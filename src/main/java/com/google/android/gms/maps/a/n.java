/*
 * Declares the calls a map delegate accepts. The add methods take an options class and return a
 * model.a object. The listener setters take interfaces of this package, some of which are served
 * by Binder stubs shown alongside. Several calls take or return Bundles, flags, ints or floats.
 */
package com.google.android.gms.maps.a;

import android.location.Location;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

public interface n extends IInterface {

    boolean a() throws RemoteException;

    /**
     * aa returns a model.a.i, the same marker type that the j listener's callbacks receive.
     */
    com.google.android.gms.maps.model.a.i aa(MarkerOptions markeroptions) throws RemoteException;

    /**
     * ab and f both take a b_2 wrapper and a bp callback; f also passes an int between them.
     */
    void ab(com.google.android.gms.c.b_2 wrapper, bp callback) throws RemoteException;

    void ac(cd listener) throws RemoteException;

    bl ad() throws RemoteException;

    void ae() throws RemoteException;

    void af(a_2 callback) throws RemoteException;

    float ag() throws RemoteException;

    /**
     * Tile, polygon, circle, ground-overlay and polyline options go through ah, ak, an, n and t,
     * each returning its own model.a type.
     */
    com.google.android.gms.maps.model.a.c_2 ah(TileOverlayOptions tileoverlayoptions) throws RemoteException;

    void ai(boolean flag) throws RemoteException;

    void aj(ad listener) throws RemoteException;

    com.google.android.gms.maps.model.a.w ak(PolygonOptions polygonoptions) throws RemoteException;

    /**
     * al takes a q, which g_2 stubs implement, so a g_2 subclass passed here receives long clicks
     * as a LatLng.
     */
    void al(q listener) throws RemoteException;

    void am(ap listener) throws RemoteException;

    com.google.android.gms.maps.model.a.t an(CircleOptions circleoptions) throws RemoteException;

    void ao(Bundle bundle) throws RemoteException;

    void ap(Bundle bundle) throws RemoteException;

    void aq(cs listener) throws RemoteException;

    /**
     * ar takes a cw callback, whose b receives a Bitmap, together with a b_2 wrapper.
     */
    void ar(cw callback, com.google.android.gms.c.b_2 wrapper) throws RemoteException;

    void as(boolean flag) throws RemoteException;

    boolean at() throws RemoteException;

    void au(int value) throws RemoteException;

    void av() throws RemoteException;

    void aw(com.google.android.gms.c.b_2 wrapper) throws RemoteException;

    cr ax() throws RemoteException;

    boolean ay() throws RemoteException;

    void az() throws RemoteException;

    void b(Bundle bundle) throws RemoteException;

    boolean ba(boolean flag) throws RemoteException;

    int bb() throws RemoteException;

    /**
     * bc takes an i, whose b receives a model.a.r; v returns the same model.a.r type.
     */
    void bc(i delegate) throws RemoteException;

    /**
     * c takes a cp, which k stubs implement; k answers codes 1 and 2 with b_2 results built from a
     * marker.
     */
    void c(cp adapter) throws RemoteException;

    void d() throws RemoteException;

    float e() throws RemoteException;

    void f(com.google.android.gms.c.b_2 wrapper, int value, bp callback) throws RemoteException;

    void g(ba source) throws RemoteException;

    boolean h() throws RemoteException;

    void i(String value) throws RemoteException;

    /**
     * j takes a j listener, whose three methods each receive a model.a.i marker.
     */
    void j(j listener) throws RemoteException;

    /**
     * The four ints are passed in left, top, right, bottom order.
     */
    void k(int left, int top, int right, int bottom) throws RemoteException;

    boolean l() throws RemoteException;

    void m() throws RemoteException;

    com.google.android.gms.maps.model.a.f_2 n(GroundOverlayOptions groundoverlayoptions) throws RemoteException;

    void o(as listener) throws RemoteException;

    CameraPosition p() throws RemoteException;

    Location q() throws RemoteException;

    void r(com.google.android.gms.c.b_2 wrapper) throws RemoteException;

    void s() throws RemoteException;

    com.google.android.gms.maps.model.a.d_2 t(PolylineOptions polylineoptions) throws RemoteException;

    void u(ca listener) throws RemoteException;

    com.google.android.gms.maps.model.a.r v() throws RemoteException;

    void w(boolean flag) throws RemoteException;

    /**
     * x takes an o, a single LatLng callback shaped like q.
     */
    void x(o listener) throws RemoteException;

    void y() throws RemoteException;

    void z(cf listener) throws RemoteException;
}
