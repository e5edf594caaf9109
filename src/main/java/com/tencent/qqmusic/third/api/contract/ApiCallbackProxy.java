package com.tencent.qqmusic.third.api.contract;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that forwards results to a remote callback over Binder.
 */
class ApiCallbackProxy implements ApiCallback {

    private IBinder remote;

    ApiCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    public String getDescriptor() {
        return "com.tencent.qqmusic.third.api.contract.IQQMusicApiCallback";
    }

    @Override
    public void onResult(Bundle data) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        try {
            data_.writeInterfaceToken(getDescriptor());
            if (data == null) {
                data_.writeInt(0);
            } else {
                data_.writeInt(1);
                data.writeToParcel(data_, 0);
            }
            remote.transact(ApiCallbackStub.TRANSACTION_onResult, data_, null, IBinder.FLAG_ONEWAY);
        } finally {
            data_.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
