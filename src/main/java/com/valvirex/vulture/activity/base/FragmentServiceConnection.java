/*
 * Bind callbacks for a BaseServiceFragment, writing into its mService and mMessenger fields.
 * Connecting wraps the binder and registers the Messenger when getMessenger gives one, ignoring a
 * failed registration. Only then does it call onServiceConnected, so subclasses see both fields
 * set. Disconnecting nulls mService first, then calls onServiceDisconnected.
 */
package com.valvirex.vulture.activity.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import android.aidl.ServiceStub;

final class FragmentServiceConnection implements ServiceConnection {

    final BaseServiceFragment fragment;

    FragmentServiceConnection(BaseServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        fragment.mService = ServiceStub.asInterface(service);
        fragment.mMessenger = fragment.getMessenger();
        if (fragment.mMessenger != null) {
            try {
                fragment.mService.registerMessenger(fragment.mMessenger);
            } catch (RemoteException e) {
            }
        }
        fragment.onServiceConnected(fragment.mService);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        fragment.mService = null;
        fragment.onServiceDisconnected();
    }
}
