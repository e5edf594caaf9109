/*
 * Packs each onEvent call into a Parcel: the interface token, the event name, a 0/1 flag and then
 * the Bundle. It sends the Parcel to the remote binder as one-way transaction code 1, so the
 * caller neither waits nor gets a reply.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that forwards events to a remote listener over Binder.
 */
class EventListenerProxy implements EventListener2 {

    private IBinder remote;

    EventListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    public String getDescriptor() {
        return "com.tencent.qqmusic.third.api.contract.IQQMusicApiEventListener";
    }

    @Override
    public void onEvent(String event, Bundle data) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        try {
            data_.writeInterfaceToken(getDescriptor());
            data_.writeString(event);
            // The flag tells the receiver whether a Bundle follows, which is how a null payload is
            // carried.
            if (data == null) {
                data_.writeInt(0);
            } else {
                data_.writeInt(1);
                data.writeToParcel(data_, 0);
            }
            // Code 1 equals IBinder.FIRST_CALL_TRANSACTION; FLAG_ONEWAY returns at once, which is
            // why no reply parcel is passed.
            remote.transact(1, data_, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycled in finally, so the pooled Parcel is returned even when transact throws.
            data_.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
