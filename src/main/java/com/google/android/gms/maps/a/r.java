package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class r implements as {

    private IBinder a;

    r(IBinder ibinder) {
        a = ibinder;
    }

    @Override
    public boolean a(com.google.android.gms.maps.model.a.i imarker) throws RemoteException {
        boolean flag;
        Parcel data;
        Parcel reply;
        flag = false;
        data = Parcel.obtain();
        reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMarkerClickListener");
            IBinder ibinder;
            if (imarker != null) {
                ibinder = imarker.asBinder();
            } else {
                ibinder = null;
            }
            data.writeStrongBinder(ibinder);
            a.transact(1, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                flag = true;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return flag;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }
}
