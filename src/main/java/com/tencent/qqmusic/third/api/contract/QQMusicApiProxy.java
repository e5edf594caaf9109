/*
 * Client-side QQMusicApi that turns each call into a Parcel transaction on a remote binder. It
 * writes the interface token first and then the arguments in the order QQMusicApiStub.onTransact
 * reads them. request and the two play-list queries are synchronous: they read any remote
 * exception first, then a 0/1 flag and an optional Bundle from the reply. registerCallback is
 * one-way and returns nothing. QQMusicApiStub.asInterface creates instances when the binder has no
 * local QQMusicApi attached.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

class QQMusicApiProxy implements QQMusicApi {

    private IBinder remote;

    QQMusicApiProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Must match the descriptor the receiving stub checks with enforceInterface, or the call is
     * rejected.
     */
    public String getDescriptor() {
        return "com.tencent.qqmusic.third.api.contract.IQQMusicApi";
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public Bundle request(String method, Bundle param) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Bundle value = null;
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeString(method);
            // The 0 or 1 tells the reader whether a Bundle follows, which is how a null param is
            // carried across.
            if (param == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                param.writeToParcel(data, 0);
            }
            // Flags of 0 make this call block until the remote onTransact has filled the reply.
            remote.transact(QQMusicApiStub.TRANSACTION_request, data, reply, 0);
            // Rethrows an exception the remote side recorded. It must come before reading the
            // result, matching the stub's writeNoException.
            reply.readException();
            // Nonzero means a Bundle follows; the stub writes 1 and then the Bundle, or 0 alone
            // for a null result.
            if (reply.readInt() != 0) {
                value = Bundle.CREATOR.createFromParcel(reply);
            } else {
                value = null;
            }
        } finally {
            // Both parcels go back to the pool in finally, whether the call succeeds or transact
            // or readException throws.
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    @Override
    public void registerCallback(String event, Bundle data, ApiCallback callback) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        try {
            data_.writeInterfaceToken(getDescriptor());
            data_.writeString(event);
            if (data == null) {
                data_.writeInt(0);
            } else {
                data_.writeInt(1);
                data.writeToParcel(data_, 0);
            }
            // A null callback is sent as a null binder, so the stub's asInterface hands the
            // implementation null.
            data_.writeStrongBinder(callback == null ? null : callback.asBinder());
            // One-way with no reply parcel, so the call returns without waiting and no remote
            // exception comes back.
            remote.transact(QQMusicApiStub.TRANSACTION_registerCallback, data_, null, IBinder.FLAG_ONEWAY);
        } finally {
            data_.recycle();
        }
    }

    @Override
    public Bundle queryPlayList(List<String> idList, EventListener2 callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Bundle value = null;
        try {
            data.writeInterfaceToken(getDescriptor());
            // The stub reads this with createStringArrayList at the same position, followed by the
            // listener binder.
            data.writeStringList(idList);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(QQMusicApiStub.TRANSACTION_queryPlayList, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                value = Bundle.CREATOR.createFromParcel(reply);
            } else {
                value = null;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    @Override
    public Bundle queryPlayListDetail(List<String> idList, EventListener2 callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Bundle value = null;
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeStringList(idList);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Same wire layout as queryPlayList and only the code differs, so swapping codes would
            // call the other method.
            remote.transact(QQMusicApiStub.TRANSACTION_queryPlayListDetail, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                value = Bundle.CREATOR.createFromParcel(reply);
            } else {
                value = null;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;

    }
}
