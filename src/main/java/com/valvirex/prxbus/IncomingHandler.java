/*
 * Receives Messages from the hub on the given Looper and passes each one to
 * MessageUtils.dispatchMessage, which reposts its payload on the local RxBus. It logs only when
 * DebugFlags.enabled is set.
 */
package com.valvirex.prxbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class IncomingHandler extends Handler{
    final MsgBusClient owner;

    IncomingHandler(MsgBusClient owner,Looper looper) {
        super(looper);
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        if (DebugFlags.enabled) {
            MsgBusClient.logger.info("receive message ");
        }
        MessageUtils.dispatchMessage(msg);
    }
}
