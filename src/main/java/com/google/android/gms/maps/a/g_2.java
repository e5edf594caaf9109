/*
 * Receives map long-click callbacks carrying a LatLng over Binder. a(IBinder) yields a q, either
 * the local object or an an wrapper. onTransact decodes code 1 and calls the abstract a(LatLng).
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class g_2 extends Binder implements q {

    public g_2() {
        // Registering under the descriptor lets queryLocalInterface in a(IBinder) find this object
        // in-process and skip the wrapper.
        attachInterface(this, "com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }

    public static q a(IBinder ibinder) {
        if (ibinder == null) {
            return null;
        }
        android.os.IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.maps.internal.IOnMapLongClickListener");
        if (iinterface != null && (iinterface instanceof q)) {
            return (q) iinterface;
        } else {
            return new an(ibinder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
        // Codes other than 1 return from the switch, so the decoding below runs only for code 1.
        switch (code) {
            default:
                return super.onTransact(code, data, reply, flags);

            case 1598968902:
                reply.writeString("com.google.android.gms.maps.internal.IOnMapLongClickListener");
                return true;

            case 1:
                data.enforceInterface("com.google.android.gms.maps.internal.IOnMapLongClickListener");
                break;
        }
        LatLng latlng;
        // A nonzero presence int means LatLng fields follow; 0 delivers null to a.
        if (data.readInt() != 0) {
            latlng = LatLng.CREATOR.b(data);
        } else {
            latlng = null;
        }
        a(latlng);
        reply.writeNoException();
        return true;
    }
}
