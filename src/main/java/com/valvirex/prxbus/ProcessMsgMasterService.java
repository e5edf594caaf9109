/*
 * Android Service hosting one hub instance. Every bind returns the same MasterMsgBridgeImpl
 * binder, so all clients share a single client list.
 */
package com.valvirex.prxbus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ProcessMsgMasterService extends Service {

    MasterMsgBridgeImpl msgBridge = new MasterMsgBridgeImpl();
    
    @Override
    public IBinder onBind(Intent intent) {
        
        return msgBridge.asBinder();
    }

}
