/*
 * Receives Street View camera-change callbacks over Binder, registered under the descriptor string
 * given to attachInterface. a(IBinder) turns a binder into a bx: it reuses a local object when one
 * is registered and otherwise wraps the binder in am. onTransact unpacks an incoming code 1 call
 * and hands the camera to the subclass's a method.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public abstract class cu extends Binder implements bx
{

    public cu()
    {
        attachInterface(this, "com.google.android.gms.maps.internal.IOnStreetViewPanoramaCameraChangeListener");
    }

    public static bx a(IBinder ibinder)
    {
        if (ibinder == null)
        {
            return null;
        }
        // queryLocalInterface returns an object only when the binder lives in this process, so a
        // remote binder yields null and takes the wrapper branch.
        android.os.IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.maps.internal.IOnStreetViewPanoramaCameraChangeListener");
        if (iinterface != null && (iinterface instanceof bx))
        {
            return (bx)iinterface;
        } else
        {
            return new am(ibinder);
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
        // Only code 1 gets past this switch, because the default and descriptor-query branches
        // both return inside it.
        switch (code)
        {
        default:
            return super.onTransact(code, data, reply, flags);

        case 1598968902:
            reply.writeString("com.google.android.gms.maps.internal.IOnStreetViewPanoramaCameraChangeListener");
            return true;

        case 1:
            data.enforceInterface("com.google.android.gms.maps.internal.IOnStreetViewPanoramaCameraChangeListener");
            break;
        }
        StreetViewPanoramaCamera streetviewpanoramacamera;
        // A leading int of 0 marks a null camera, and any other value means camera fields follow.
        if (data.readInt() != 0)
        {
            streetviewpanoramacamera = StreetViewPanoramaCamera.CREATOR.a(data);
        } else
        {
            streetviewpanoramacamera = null;
        }
        a(streetviewpanoramacamera);
        reply.writeNoException();
        return true;
    }
}
