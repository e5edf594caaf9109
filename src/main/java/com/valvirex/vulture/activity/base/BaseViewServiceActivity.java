package com.valvirex.vulture.activity.base;

import android.aidl.INemoCallService;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;

import com.valvirex.android.intent.IntentActions;

/**
 * Binds the call service in onCreate and unbinds it in onDestroy. onViewAndServiceReady fires once
 * the views are set up (after onCreate) and the service is connected, in whichever order those two
 * happen.
 */
public class BaseViewServiceActivity extends FragmentActivity {

    INemoCallService mService = null;
    Messenger mMessenger = null;

    private final ServiceConnection connection = new BaseActivityServiceConnection(this);
    private boolean bound;
    private boolean viewReady;
    private boolean readyDispatched;
    private boolean visible;

    public INemoCallService getAIDLService() {
        return mService;
    }

    protected Messenger getMessenger() {
        return null;
    }

    protected void onServiceConnected(INemoCallService service) {
        dispatchReady();
    }

    protected void onServiceDisconnected() {
    }

    protected void onViewAndServiceReady(INemoCallService service) {
    }

    private void dispatchReady() {
        if (viewReady && mService != null && !readyDispatched) {
            readyDispatched = true;
            onViewAndServiceReady(mService);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(IntentActions.Service.getNemoService());
        intent.setPackage(getPackageName());
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        viewReady = true;
        dispatchReady();
    }

    /**
     * True only between onResume and onPause.
     */
    public final boolean isVisibility() {
        return visible;
    }

    @Override
    protected void onResume() {
        visible = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mService != null && mMessenger != null) {
            try {
                mService.unregisterMessenger(mMessenger);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mMessenger = null;
        }
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }
}
