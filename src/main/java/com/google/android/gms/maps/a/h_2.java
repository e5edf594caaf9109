/*
 * Receives Street View panorama location-change callbacks over Binder. a(IBinder) converts a
 * binder into an ah, returning the in-process object when one is registered under the descriptor
 * and otherwise an av wrapper. onTransact checks the token for code 1, reads an optional
 * StreetViewPanoramaLocation and passes it to the subclass's a.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public abstract class h_2 extends Binder implements ah
{

    public h_2()
    {
        attachInterface(this, "com.google.android.gms.maps.internal.IOnStreetViewPanoramaChangeListener");
    }

    public static ah a(IBinder ibinder)
    {
        if (ibinder == null)
        {
            return null;
        }
        android.os.IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.maps.internal.IOnStreetViewPanoramaChangeListener");
        // The instanceof check keeps a local object of another type under the same descriptor from
        // being cast; such an object is wrapped instead.
        if (iinterface != null && (iinterface instanceof ah))
        {
            return (ah)iinterface;
        } else
        {
            return new av(ibinder);
        }
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
        // Only code 1 falls through to the reading code below.
        switch (code)
        {
        default:
            return super.onTransact(code, data, reply, flags);

        case 1598968902:
            reply.writeString("com.google.android.gms.maps.internal.IOnStreetViewPanoramaChangeListener");
            return true;

        case 1:
            data.enforceInterface("com.google.android.gms.maps.internal.IOnStreetViewPanoramaChangeListener");
            break;
        }
        StreetViewPanoramaLocation streetviewpanoramalocation;
        // A presence int of 0 means null; any other value means location fields follow.
        if (data.readInt() != 0)
        {
            streetviewpanoramalocation = StreetViewPanoramaLocation.CREATOR.c(data);
        } else
        {
            streetviewpanoramalocation = null;
        }
        a(streetviewpanoramalocation);
        // The reply carries only the no-exception header; no value goes back to the caller.
        reply.writeNoException();
        return true;
    }
}
