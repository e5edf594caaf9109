package com.valvirex.prxbus;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MsgSenderProxyTest {

    /**
     * Passes transactions to the bridge without its local interface, as a binder of another
     * process would.
     */
    static final class RemoteBinder extends Binder {
        final Binder target;

        RemoteBinder(Binder target) {
            this.target = target;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.setDataPosition(0);
            return target.transact(code, data, reply, flags);
        }
    }

    @Test
    public void clientsRegisterWithTheBridgeAcrossTheBinder() throws Exception {
        MasterMsgBridgeImpl bridge = new MasterMsgBridgeImpl();
        IBinder remote = new RemoteBinder(bridge);
        IMsgSender sender = MsgSenderStub.asInterface(remote);
        Messenger a = new Messenger(new Handler(Looper.getMainLooper()));
        Messenger b = new Messenger(new Handler(Looper.getMainLooper()));

        sender.register(a);
        sender.register(b);
        assertEquals(2, bridge.clients.size());

        sender.unregister(a);
        assertEquals(1, bridge.clients.size());
        assertEquals(b, bridge.clients.get(0));
    }
}
