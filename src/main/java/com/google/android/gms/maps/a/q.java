/*
 * Declares one LatLng callback; g_2 stubs implement it and n.al accepts it.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface q extends IInterface {

    void a(LatLng latlng) throws RemoteException;
}
