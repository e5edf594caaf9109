/*
 * Server-side Binder base for IMsgSender. Subclasses implement register, unregister and send, and
 * onTransact unmarshals incoming transaction codes into those calls. asInterface returns the local
 * object to callers in the same process and otherwise wraps the binder in MsgSenderProxy.
 */
package com.valvirex.prxbus;

import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public abstract class MsgSenderStub extends Binder implements IMsgSender {

    private static final String DESCRIPTOR = "com.valvirex.prxbus.IMsgSender";
    /**
     * Callers must use these same codes: register is FIRST_CALL_TRANSACTION, unregister is +1 and
     * send is +2.
     */
    static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION);
    static final int TRANSACTION_unregister = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_send = (IBinder.FIRST_CALL_TRANSACTION + 2);

    public MsgSenderStub() {
        // Attaching under DESCRIPTOR is what lets queryLocalInterface in asInterface find this
        // object for same-process callers.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IMsgSender asInterface(android.os.IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        android.os.IInterface iin = obj
                .queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof IMsgSender))) {
            return ((IMsgSender) iin);
        }
        return new MsgSenderProxy(obj);
    }

    public android.os.IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, android.os.Parcel data,
            android.os.Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        case TRANSACTION_register: {
            data.enforceInterface(DESCRIPTOR);
            Messenger _arg0 = null;
            // Each nullable argument is preceded by an int flag: 0 means null, and any other value
            // means the object's parcel follows.
            if ((0 != data.readInt())) {
                _arg0 = Messenger.CREATOR.createFromParcel(data);
            }
            this.register(_arg0);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_unregister: {
            data.enforceInterface(DESCRIPTOR);
            Messenger _arg0 = null;
            if ((0 != data.readInt())) {
                _arg0 = Messenger.CREATOR.createFromParcel(data);
            }
            this.unregister(_arg0);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_send: {
            data.enforceInterface(DESCRIPTOR);
            Messenger _arg0 = null;
            if ((0 != data.readInt())) {
                _arg0 = Messenger.CREATOR.createFromParcel(data);
            }
            Message _arg1 = null;
            // The Messenger is read before the Message, matching the order in which they were
            // written.
            if ((0 != data.readInt())) {
                _arg1 = Message.CREATOR.createFromParcel(data);
            }
            this.send(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
