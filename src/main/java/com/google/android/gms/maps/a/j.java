/*
 * Declares three callbacks, a, b and c, each receiving a model.a.i marker; n.j accepts an object
 * of this type.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface j extends IInterface {

    void a(com.google.android.gms.maps.model.a.i marker) throws RemoteException;

    void b(com.google.android.gms.maps.model.a.i marker) throws RemoteException;

    void c(com.google.android.gms.maps.model.a.i marker) throws RemoteException;
}
