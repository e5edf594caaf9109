package com.valvirex.prxbus;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of IMsgSender for a bridge in another process; writes each call the way
 * MsgSenderStub.onTransact reads it.
 */
class MsgSenderProxy implements IMsgSender {
    private static final String DESCRIPTOR = "com.valvirex.prxbus.IMsgSender";

    private final IBinder remote;

    MsgSenderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void register(Messenger client) throws RemoteException {
        transact(MsgSenderStub.TRANSACTION_register, client, null, false);
    }

    @Override
    public void unregister(Messenger client) throws RemoteException {
        transact(MsgSenderStub.TRANSACTION_unregister, client, null, false);
    }

    @Override
    public void send(Messenger caller, Message message) throws RemoteException {
        transact(MsgSenderStub.TRANSACTION_send, caller, message, true);
    }

    private void transact(int code, Messenger messenger, Message message, boolean withMessage) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeMarked(data, messenger);
            if (withMessage) {
                writeMarked(data, message);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static void writeMarked(Parcel data, android.os.Parcelable p) {
        if (p != null) {
            data.writeInt(1);
            p.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }
}
