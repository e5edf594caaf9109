/*
 * Tears down the client's link to the hub and reconnects. If a sender exists, it unregisters the
 * owner's messenger and unbinds the service. It then replaces any pending RetryConnectTask with
 * one that runs immediately.
 */
package com.valvirex.prxbus;

import android.os.RemoteException;

class PongTimeoutTask implements Runnable {
    
    final MsgBusClient owner;

    PongTimeoutTask(MsgBusClient owner) {
        this.owner = owner;
    }

    public void run() {
        MsgBusClient.logger.info("pong timeout, retry connect");
        if (owner.msgSender != null) {
            try {
                owner.msgSender.unregister(owner.messenger);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            owner.context.unbindService(owner.serviceConnection);
        }
        owner.handler.removeCallbacks(owner.retryConnectTask);
        owner.handler.post(owner.retryConnectTask);
    }
}
