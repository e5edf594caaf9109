/*
 * Receives auth callbacks over Binder. The constructor registers the object under a fixed
 * descriptor, and onTransact checks that descriptor on incoming calls, decodes an optional
 * ProxyResponse and passes it to a, which the concrete subclass provides. asInterface goes the
 * other way: it returns the local object when the binder belongs to this process and otherwise
 * wraps the binder in ei.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

public abstract class AuthCallbacksStub
  extends Binder
  implements bu
{
  public AuthCallbacksStub()
  {
    // Registering here is what lets queryLocalInterface in asInterface find this object within the
    // same process.
    attachInterface(this, "com.google.android.gms.auth.api.internal.IAuthCallbacks");
  }
  
  public static bu asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null) {
      return null;
    }
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthCallbacks");
    if ((localIInterface != null) && ((localIInterface instanceof bu))) {
      return (bu)localIInterface;
    }
    return new ei(paramIBinder);
  }
  
  @Override
  public IBinder asBinder()
  {
    return this;
  }
  
  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    default: 
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    // Interface descriptor query
    case 1598968902: 
      paramParcel2.writeString("com.google.android.gms.auth.api.internal.IAuthCallbacks");
      return true;
    case 1: 
      // Rejects a parcel whose header names another interface before any of its payload is read.
      paramParcel1.enforceInterface("com.google.android.gms.auth.api.internal.IAuthCallbacks");
      // A zero flag stands for a null response
      ProxyResponse localProxyResponse = paramParcel1.readInt() == 0 ? null : ProxyResponse.CREATOR.createFromParcel(paramParcel1);
      a(localProxyResponse);
      paramParcel2.writeNoException();
      return true;
    }
  }
}
