/*
 * Handles binding events for the client's link to the hub. On connect it wraps the binder as an
 * IMsgSender, registers the owner's messenger, cancels the pending reconnect loop and arms a
 * 10-second pong timeout. On disconnect it clears the sender and schedules a reconnect 100 ms
 * later.
 */
package com.valvirex.prxbus;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class BusServiceConnection implements ServiceConnection {

    final MsgBusClient owner;

    BusServiceConnection(MsgBusClient owner) {
        this.owner = owner;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.msgSender = MsgSenderStub.asInterface(service);
        try {
            owner.msgSender.register(owner.messenger);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        owner.handler.removeCallbacks(owner.retryConnectTask);
        owner.handler.postDelayed(owner.pongTimeoutTask, 10 * 1000);
        MsgBusClient.logger.info("onServiceConnected ");
    }

    public void onServiceDisconnected(ComponentName name) {
        MsgBusClient.logger.info("onServiceDisconnected");
        owner.msgSender = null;
        //retry after 100 mills.
        owner.handler.postDelayed(owner.retryConnectTask, 100);
    }
}
