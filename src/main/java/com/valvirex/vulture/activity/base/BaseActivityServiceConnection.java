/*
 * Bind callbacks for a BaseViewServiceActivity: on connect it wraps the binder as an
 * INemoCallService in mService, registers the activity's Messenger when getMessenger gives one,
 * and then calls onServiceConnected; on disconnect it nulls mService before onServiceDisconnected.
 * Unlike the sibling connections, it logs on connect and prints the stack trace of a failed
 * registration.
 */
package com.valvirex.vulture.activity.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import android.aidl.ServiceStub;

final class BaseActivityServiceConnection implements ServiceConnection {

    final BaseViewServiceActivity activity;

    BaseActivityServiceConnection(BaseViewServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("oscd", "oscd");
        activity.mService = ServiceStub.asInterface(service);
        activity.mMessenger = activity.getMessenger();
        if (activity.mMessenger != null) {
            try {
                activity.mService.registerMessenger(activity.mMessenger);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        activity.onServiceConnected(activity.mService);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.mService = null;
        activity.onServiceDisconnected();
    }
}
