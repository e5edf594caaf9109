/*
 * Activity base that keeps the call service bound from onCreate to onDestroy and tells subclasses
 * when the service may be used. ActivityServiceConnection fills service and messenger and calls
 * onServiceConnected. That callback and onCreate each set a flag under lock and call
 * dispatchReady, so onServiceReady fires from whichever of the two happens second.
 */
package com.valvirex.vulture.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;

import android.aidl.INemoCallService;

import com.valvirex.android.intent.IntentActions;

public class BaseServiceActivity extends FragmentActivity {

    private volatile boolean created;
    private volatile boolean serviceConnected;

    private ServiceConnection connection;

    Messenger messenger = null;
    private Object lock = new Object();

    INemoCallService service = null;

    public BaseServiceActivity() {
        this.connection = new ActivityServiceConnection(this);
    }
    
    private void bindCallService() {
        Intent intent = new Intent(IntentActions.Service.getNemoService());
        intent.setPackage("com.eldeza.xiaodu");
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void unbindCallService() {
        // Unregistering is skipped after a disconnect, because service is null by then.
        if (service != null && messenger != null) {
            try {
                service.unregisterMessenger(messenger);
            } catch (RemoteException e) { }
            messenger = null;
        }
        
        unbindService(connection);
    }

    // Notifies subclasses once both the activity is created and the service is connected
    private void dispatchReady() {
        synchronized (lock) {
            // Both flags are needed because the order of creation and connection is not fixed;
            // serviceConnected is never reset here, so a later reconnect calls onServiceReady
            // again.
            if (created && serviceConnected) {
                onServiceReady(getService());
            }
        }
    }
    
    public INemoCallService getService() {
        return service;
    }
    
    protected Messenger getMessenger() {
        return null;
    }

    /**
     * A subclass that overrides this must call super, or serviceConnected stays false and
     * onServiceReady never fires.
     */
    protected void onServiceConnected(INemoCallService service) {
        synchronized (lock) {
            this.serviceConnected = true;
            this.dispatchReady();
        }
    }

    protected void onServiceDisconnected() {
    }

    protected void onServiceReady(INemoCallService service) {
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bindCallService();

        synchronized (lock) {
            this.created = true;
            this.dispatchReady();
        }
    }

    @Override
    protected void onDestroy() {
        this.unbindCallService();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
