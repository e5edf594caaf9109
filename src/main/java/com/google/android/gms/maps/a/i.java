/*
 * Declares two calls: b receives a model.a.r delegate, and a takes no arguments.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface i extends IInterface {

    void b(com.google.android.gms.maps.model.a.r delegate) throws RemoteException;

    void a() throws RemoteException;
}
