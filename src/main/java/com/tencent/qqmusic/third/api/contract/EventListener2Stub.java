package com.tencent.qqmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that dispatches incoming transactions to {@link EventListener2#onEvent}.
 */
public abstract class EventListener2Stub extends Binder implements EventListener2 {

    static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;

    private static final String DESCRIPTOR = "com.tencent.qqmusic.third.api.contract.IQQMusicApiEventListener";

    public EventListener2Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Same-process callers get the local object back; others get an EventListenerProxy. A null
     * binder gives null.
     */
    public static EventListener2 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface instanceof EventListener2) {
            return (EventListener2) iInterface;
        }
        return new EventListenerProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onEvent:
                data.enforceInterface(DESCRIPTOR);
                onEvent(data.readString(), data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
