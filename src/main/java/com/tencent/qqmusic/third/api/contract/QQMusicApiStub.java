/*
 * Server-side base for QQMusicApi: subclasses implement the four methods, and onTransact unpacks
 * each incoming Parcel, calls the matching method and writes any result. Codes
 * FIRST_CALL_TRANSACTION plus 0 to 3 map, in order, to request, registerCallback, queryPlayList
 * and queryPlayListDetail, and QQMusicApiProxy sends these same constants. asInterface gives
 * callers the local object or a proxy.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that dispatches incoming transactions to the {@link QQMusicApi} methods.
 */
public abstract class QQMusicApiStub extends Binder implements QQMusicApi {

    /**
     * These values are the wire contract shared with QQMusicApiProxy; renumbering breaks any
     * caller that sends the current codes.
     */
    static final int TRANSACTION_request = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_queryPlayList = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_queryPlayListDetail = IBinder.FIRST_CALL_TRANSACTION + 3;

    private static final String DESCRIPTOR = "com.tencent.qqmusic.third.api.contract.IQQMusicApi";

    public QQMusicApiStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Returns null for a null binder, and the local object when one is attached in this process.
     * Otherwise it returns a QQMusicApiProxy that marshals calls.
     */
    public static QQMusicApi asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof QQMusicApi) {
            return (QQMusicApi) iInterface;
        }
        return new QQMusicApiProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Lets a client ask which interface this binder serves; the answer is the descriptor
            // string.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_request:
                // Throws SecurityException if the caller's token differs, before any argument is
                // read.
                data.enforceInterface(DESCRIPTOR);
                // Reads in the order the proxy wrote: the method string, then the flag and an
                // optional Bundle.
                Bundle value = request(
                        data.readString(),
                        data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                // Written before the result so the proxy's readException finds no exception
                // recorded.
                reply.writeNoException();
                if (value == null) {
                    reply.writeInt(0);
                } else {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the Bundle as a
                    // return value.
                    value.writeToParcel(reply, 1);
                }
                return true;
            case TRANSACTION_registerCallback:
                data.enforceInterface(DESCRIPTOR);
                // The proxy sends this one-way, so nothing goes into reply; the binder is wrapped
                // by ApiCallbackStub.asInterface and becomes null when none was sent.
                registerCallback(
                        data.readString(),
                        data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null,
                        ApiCallbackStub.asInterface(data.readStrongBinder()));
                return true;
            case TRANSACTION_queryPlayList:
                data.enforceInterface(DESCRIPTOR);
                // The list and then the listener binder are read in the proxy's order, and the
                // binder is wrapped as an EventListener2.
                Bundle queryPlayListResult = queryPlayList(
                        data.createStringArrayList(),
                        EventListener2Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                if (queryPlayListResult == null) {
                    reply.writeInt(0);
                } else {
                    reply.writeInt(1);
                    queryPlayListResult.writeToParcel(reply, 1);
                }
                return true;
            case TRANSACTION_queryPlayListDetail:
                data.enforceInterface(DESCRIPTOR);
                Bundle queryPlayListDetailResult = queryPlayListDetail(
                        data.createStringArrayList(),
                        EventListener2Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                if (queryPlayListDetailResult == null) {
                    reply.writeInt(0);
                } else {
                    reply.writeInt(1);
                    queryPlayListDetailResult.writeToParcel(reply, 1);
                }
                return true;
        }
        // Codes not listed here go to the Binder superclass.
        return super.onTransact(code, data, reply, flags);
    }
}
