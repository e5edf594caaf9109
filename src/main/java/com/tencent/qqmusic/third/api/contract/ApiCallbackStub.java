/*
 * Server-side base for ApiCallback: a subclass supplies onResult, and onTransact unpacks each
 * incoming Parcel into that call. asInterface turns a received IBinder into an ApiCallback. It
 * returns the local object when one is attached in this process, and otherwise wraps the binder in
 * an ApiCallbackProxy. QQMusicApiStub uses asInterface to wrap the callback binder it reads in
 * registerCallback.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that dispatches incoming transactions to {@link ApiCallback#onResult(Bundle)}.
 */
public abstract class ApiCallbackStub extends Binder implements ApiCallback {

    static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

    /**
     * Must equal the token the sender writes, or enforceInterface rejects the call.
     */
    private static final String DESCRIPTOR = "com.tencent.qqmusic.third.api.contract.IQQMusicApiCallback";

    public ApiCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static ApiCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Finds the object that the constructor passed to attachInterface, so callers in the same
        // process skip parcelling.
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof ApiCallback) {
            return (ApiCallback) iInterface;
        }
        return new ApiCallbackProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onResult:
                data.enforceInterface(DESCRIPTOR);
                // A leading 0 means no Bundle was sent, so onResult gets null; nothing is written
                // to reply.
                onResult(data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
                return true;
        }
        // Codes not handled above go to the Binder superclass.
        return super.onTransact(code, data, reply, flags);
    }
}
