/*
 * Starts, stops, binds or unbinds a service from the bundler's source context, choosing the action
 * from the bundler's bind and load flags.
 */
package com.baidu.duer.libcore.bridge.intent;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.baidu.duer.libcore.bridge.model.ServiceModuleBundler;

/**
 * Service开启
 *
 */
public class ServiceIntentStack implements IntentStack<ServiceModuleBundler> {
    /**
     * Kept across calls: a bundler without a connection reuses the last one set, so an unbind can
     * use the connection from an earlier bind.
     */
    private ServiceConnection serviceCon;

    @Override
    public void intentTo(Intent intent, ServiceModuleBundler bundle) {

        if (bundle == null ||
                bundle.getSourceContext() == null) {
            return;
        }

        Context context = bundle.getSourceContext();

        if (bundle.isBindService()) {
            if (bundle.getConnection() != null) {
                serviceCon = bundle.getConnection();
            }

            // Load false means unbind; load true binds with the Context flag matching the
            // bundler's ServiceFlag.
            if (!bundle.isLoadService()) {
                context.unbindService(serviceCon);
            } else {
                // A null flag matches none of these branches, so nothing is bound.
                if (ServiceModuleBundler.ServiceFlag.BIND_AUTO_CREATE.
                        equals(bundle.getFlag())) {
                    context.bindService(intent, serviceCon,
                            Context.BIND_AUTO_CREATE);
                } else if (ServiceModuleBundler.ServiceFlag.BIND_DEBUG_UNBIND.
                        equals(bundle.getFlag())) {
                    context.bindService(intent, serviceCon,
                            Context.BIND_DEBUG_UNBIND);
                } else if (ServiceModuleBundler.ServiceFlag.BIND_NOT_FOREGROUND.
                        equals(bundle.getFlag())) {
                    context.bindService(intent, serviceCon,
                            Context.BIND_NOT_FOREGROUND);
                }
            }
        } else {
            // Without binding, the same load flag picks between stopService and startService, and
            // no connection is involved.
            if (!bundle.isLoadService()) {
                // Remove specified application service from execution.
                context.stopService(intent);
            } else {
                // Specify the application service that should be running.
                context.startService(intent);
            }
        }
    }

    /**
     * Lets callers supply the connection directly instead of through a bundler.
     */
    public void setServiceConnection(ServiceConnection connection) {
        this.serviceCon = connection;
    }
}
