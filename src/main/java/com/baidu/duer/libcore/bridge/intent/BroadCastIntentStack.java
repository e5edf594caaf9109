/*
 * Sends, registers or unregisters a broadcast depending on the bundler's broadcast type, using the
 * bundler's source context. Registration uses the action and receiver set on this instance
 * beforehand rather than values from the bundler, so setAction and setBroadcastReceiver must be
 * called before a register call. Unregistering clears the stored receiver, so registering again
 * needs a new setBroadcastReceiver call.
 */
package com.baidu.duer.libcore.bridge.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.duer.libcore.bridge.model.BroadCastModuleBundler;
import com.baidu.duer.libcore.util.ConsoleLogger;

/**
 * 广播跳转注册
 *
 */
public class BroadCastIntentStack implements IntentStack<BroadCastModuleBundler> {
    /**
     * Set through setAction; each register call builds a filter for this single action.
     */
    private String action = null;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void intentTo(Intent intent, BroadCastModuleBundler bundle) {

        if (bundle == null ||
                bundle.getSourceContext() == null) {
            return;
        }

        Context context = bundle.getSourceContext();

        String permission = bundle.getReceiverPermission();

        BroadCastModuleBundler.BroadCastType type = bundle.getBroadCastType();

        // A bundler's type defaults to send, so this branch is taken only when the type was
        // explicitly set to null.
        if (type == null) {
            ConsoleLogger.printErrorInfo(
                    getClass(),
                    "broadcast register type can not empty");
            return;
        }

        if (type.equals(BroadCastModuleBundler.BroadCastType.send)) {

            // Without a permission any receiver may get the broadcast; with one, only receivers
            // holding that permission do.
            if (permission == null) {
                context.sendBroadcast(intent);
            } else {
                context.sendBroadcast(intent, permission);
            }
        } else if (type.equals(BroadCastModuleBundler.BroadCastType.unRegister)) {
            context.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        } else if (type.equals(BroadCastModuleBundler.BroadCastType.register)) {

            if (action == null) {
                ConsoleLogger.printErrorInfo(
                        getClass(),
                        "broadcast register action can not empty");
                return;
            }

            if (mBroadcastReceiver == null) {
                ConsoleLogger.printErrorInfo(
                        getClass(),
                        "broadcast register receiver can not empty");
                return;
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            context.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBroadcastReceiver(BroadcastReceiver mBroadcastReceiver) {
        this.mBroadcastReceiver = mBroadcastReceiver;
    }
}
