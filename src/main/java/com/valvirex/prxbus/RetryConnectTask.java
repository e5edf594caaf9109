package com.valvirex.prxbus;

import android.content.Context;
import android.content.Intent;

class RetryConnectTask implements Runnable {
    
    final MsgBusClient owner;

    RetryConnectTask(MsgBusClient owner) {
        this.owner = owner;
    }

    public void run() {
        MsgBusClient.logger.info("retry connecting ... ");
        Intent intent = new Intent("intent.messagerMaster.SERVICE_START");
        owner.context.bindService(intent, owner.serviceConnection, Context.BIND_AUTO_CREATE);
        //retry connect after 100 mills;
        owner.handler.postDelayed(owner.retryConnectTask, 100);
    }
}
