/*
 * Tries to bind the client to the hub service. It resolves the service action through the
 * PackageManager, pins the intent to the first match if there is one, binds with BIND_AUTO_CREATE
 * and reposts itself every 100 ms. The loop stops only when something removes it from the handler,
 * as onServiceConnected does.
 */
package com.valvirex.prxbus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

class RetryConnectTask implements Runnable {
    
    final MsgBusClient owner;

    RetryConnectTask(MsgBusClient owner) {
        this.owner = owner;
    }

    public void run() {
        MsgBusClient.logger.info("retry connecting ... ");
        Intent intent = new Intent("intent.messagerMaster.SERVICE_START");
        List<ResolveInfo> services = owner.context.getPackageManager().queryIntentServices(intent, 0);
        if (!services.isEmpty()) {
            intent.setClassName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
        }
        owner.context.bindService(intent, owner.serviceConnection, Context.BIND_AUTO_CREATE);
        //retry connect after 100 mills;
        owner.handler.postDelayed(owner.retryConnectTask, 100);
    }
}
