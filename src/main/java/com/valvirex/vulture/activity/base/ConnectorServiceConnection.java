/*
 * Bind callbacks for a ServiceConnector: on connect it wraps the binder as an INemoCallService in
 * connector.service, registers the connector's Messenger when getMessenger returns one, then calls
 * onServiceConnected. A RemoteException from registration is ignored and the callback still runs.
 * On disconnect it clears service before calling onServiceDisconnected.
 */
package com.valvirex.vulture.activity.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import android.aidl.ServiceStub;

final class ConnectorServiceConnection implements ServiceConnection {

    final ServiceConnector connector;

    ConnectorServiceConnection(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        connector.service = ServiceStub.asInterface(service);
        connector.messenger = connector.getMessenger();
        if (connector.messenger != null) {
            try {
                connector.service.registerMessenger(connector.messenger);
            } catch (RemoteException e) {
            }
        }
        connector.onServiceConnected(connector.service);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        connector.service = null;
        connector.onServiceDisconnected();
    }
}
