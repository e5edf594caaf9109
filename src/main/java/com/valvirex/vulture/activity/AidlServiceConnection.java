/*
 * Wraps the connected binder as an INemoCallService and publishes it through StaticValueHolder,
 * where other classes read it. On disconnection it asks the application to bind the service again.
 */
package com.valvirex.vulture.activity;

import android.aidl.INemoCallService;
import android.aidl.ServiceStub;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * AIDL服务连接器
 */
final class AidlServiceConnection implements ServiceConnection {

    final MobileApplication application;

    AidlServiceConnection(MobileApplication application) {
        this.application = application;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        INemoCallService nemoCallService = ServiceStub.asInterface(service);
        StaticValueHolder.setValue(nemoCallService);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        application.bindNemoService();
    }
}
