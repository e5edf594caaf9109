/*
 * Declares a two-call callback: a receives a b_2 view wrapper and b receives a Bitmap.
 */
package com.google.android.gms.maps.a;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface cw extends IInterface {

    void a(com.google.android.gms.c.b_2 view) throws RemoteException;

    void b(Bitmap bitmap) throws RemoteException;
}
