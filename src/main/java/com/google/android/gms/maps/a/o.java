/*
 * Declares one callback that receives a LatLng; n.x accepts an object of this type.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface o extends IInterface {

    void a(LatLng latlng) throws RemoteException;
}
