/*
 * Receives bind callbacks for a BaseServiceActivity and writes the results into its
 * package-private fields. On connect it wraps the binder as an INemoCallService, asks the activity
 * for a Messenger and registers it when non-null, then calls the activity's onServiceConnected; on
 * disconnect it clears service and notifies the activity.
 */
package com.valvirex.vulture.activity.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import android.aidl.ServiceStub;

final class ActivityServiceConnection implements ServiceConnection {
    final BaseServiceActivity activity;

    ActivityServiceConnection(BaseServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.service = ServiceStub.asInterface(service);
        activity.messenger = activity.getMessenger();
        if (activity.messenger != null) {
            try {
                activity.service.registerMessenger(activity.messenger);
            } catch (RemoteException e) {
            }
        }
        activity.onServiceConnected(activity.service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.service = null;
        activity.onServiceDisconnected();
    }
}
