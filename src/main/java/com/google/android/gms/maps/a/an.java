package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Sending side for q over a binder of another process; g_2 reads what it writes.
 */
class an implements q {

    private IBinder a;

    an(IBinder ibinder) {
        a = ibinder;
    }

    @Override
    public void a(LatLng latlng) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMapLongClickListener");
            if (latlng != null) {
                data.writeInt(1);
                latlng.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            a.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return a;
    }
}
