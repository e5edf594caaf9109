/*
 * Binds the call service for any Context, outside an activity or fragment lifecycle. The owner
 * calls bindCallService and later unbindCallService. In between, ConnectorServiceConnection fills
 * service and messenger and calls onServiceConnected, which subclasses override along with
 * getMessenger to have a Messenger registered.
 */
package com.valvirex.vulture.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Messenger;
import android.os.RemoteException;

import android.aidl.INemoCallService;

import com.valvirex.android.intent.IntentActions;

public class ServiceConnector {

    INemoCallService service = null;
    Messenger messenger = null;
    private Context context = null;

    private ServiceConnection connection;

    public ServiceConnector(Context context) {
        this.connection = new ConnectorServiceConnection(this);
        this.context = context;
    }

    public void bindCallService() {
        // This intent is limited to this app's package.
        Intent intent = new Intent(IntentActions.Service.getNemoService());
        intent.setPackage(context.getPackageName());
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public INemoCallService getService() {
        return service;
    }

    protected Messenger getMessenger() {
        return null;
    }

    protected void onServiceConnected(INemoCallService service) {
    }

    protected void onServiceDisconnected() {
    }

    public void unbindCallService() {
        // Unregistering happens only while connected; after onServiceDisconnected, service is null
        // and the Messenger is left as it is.
        if (service != null && messenger != null) {
            try {
                service.unregisterMessenger(messenger);
            } catch (RemoteException e) { }
            messenger = null;
        }

        context.unbindService(connection);
    }

}
