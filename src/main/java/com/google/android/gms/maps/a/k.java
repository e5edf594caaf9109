/*
 * Serves info-window adapter calls over Binder. Code 1 routes a marker to the abstract a and code
 * 2 routes one to the abstract b. Each returns a b_2 whose binder is written back to the caller.
 * a(IBinder) gives callers a cp, either the local object or a bs wrapper.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class k extends Binder implements cp
{

    public k()
    {
        attachInterface(this, "com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }

    public static cp a(IBinder ibinder)
    {
        if (ibinder == null)
        {
            return null;
        }
        android.os.IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.maps.internal.IInfoWindowAdapter");
        if (iinterface != null && (iinterface instanceof cp))
        {
            return (cp)iinterface;
        } else
        {
            return new bs(ibinder);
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
        com.google.android.gms.c.b_2 wrapper;
        // Code 2 breaks out so it is handled after the switch; the default and descriptor-query
        // branches return inside it.
        switch (code)
        {
        default:
            return super.onTransact(code, data, reply, flags);

        case 1598968902:
            reply.writeString("com.google.android.gms.maps.internal.IInfoWindowAdapter");
            return true;

        case 1:
            data.enforceInterface("com.google.android.gms.maps.internal.IInfoWindowAdapter");
            // The marker binder is converted by model.a.a_2.a before a sees it.
            wrapper = a(com.google.android.gms.maps.model.a.a_2.a(data.readStrongBinder()));
            reply.writeNoException();
            // A null result from a is sent as a null binder, so the caller reads null.
            IBinder ibinder = null;
            if (wrapper != null)
            {
                ibinder = wrapper.asBinder();
            }
            reply.writeStrongBinder(ibinder);
            return true;

        case 2:
            break;
        }
        // For code 2 the interface token is checked here rather than in the case, but still before
        // any data is read.
        data.enforceInterface("com.google.android.gms.maps.internal.IInfoWindowAdapter");
        com.google.android.gms.c.b_2 secondWrapper = b(com.google.android.gms.maps.model.a.a_2.a(data.readStrongBinder()));
        reply.writeNoException();
        IBinder ibinder = null;
        // The same null-to-null-binder rule as code 1 applies to b's result.
        if (secondWrapper != null)
        {
            ibinder = secondWrapper.asBinder();
        }
        reply.writeStrongBinder(ibinder);
        return true;
    }
}
