/*
 * Runs on the hub's main-looper handler. While any client is registered, it sends each one a
 * "pong" Message carrying the current time in milliseconds and reschedules itself 5 seconds later.
 * Clients whose send throws are removed during the loop, and with no clients left it stops until
 * register posts it again.
 */
package com.valvirex.prxbus;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class PingTask implements Runnable {

    final MasterMsgBridgeImpl bridge;

    PingTask(MasterMsgBridgeImpl bridge) {
        this.bridge = bridge;
    }

    public void run() {
        if (bridge.clients.size() > 0) {
            Message message = MessageUtils.buildMessage("pong",
                    System.currentTimeMillis());
            for (Messenger client : bridge.clients) {
                try {
                    client.send(message);
                } catch (RemoteException e) {
                    bridge.logger.info("pong failed : " + e.getMessage() + " "
                            + bridge.clients.size());
                    bridge.clients.remove(client);
                }
            }
            bridge.handler.postDelayed(bridge.pingTask, 5 * 1000);
        }
    }
}
