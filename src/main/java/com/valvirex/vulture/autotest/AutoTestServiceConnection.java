/*
 * Binds the remote call service into AutoTestManager. On connect it stores the binder's interface
 * in callService and starts testing with the appContext and tcpEnabled already stored, so those
 * must be set before binding. On disconnect it clears callService and appContext.
 */
package com.valvirex.vulture.autotest;

import android.aidl.ServiceStub;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AutoTestServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        AutoTestManager.callService = ServiceStub.asInterface(service);
        AutoTestManager.start(AutoTestManager.appContext, AutoTestManager.callService, AutoTestManager.tcpEnabled);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        AutoTestManager.callService = null;
        AutoTestManager.appContext = null;
    }

}
