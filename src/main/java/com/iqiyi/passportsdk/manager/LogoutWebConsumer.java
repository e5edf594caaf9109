/*
 * Ignores the value it receives and sends the LOGOUT broadcast to the app's own package, so every
 * item that reaches it triggers one broadcast. It relies on the facade's application context being
 * set before the stream emits.
 */
package com.iqiyi.passportsdk.manager;

import android.content.Intent;

import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.functions.Consumer;

/**
 * Broadcasts the logout action to the own package.
 */
class LogoutWebConsumer implements Consumer<Object> {
    @Override
    public void accept(Object o) throws Exception {
        Logger2.forceLogDebugTagged("PManagerLogout", "logoutWeb");
        Intent intent = new Intent("com.iqiyi.passportsdk.action.LOGOUT");
        intent.setPackage(PassportFacade.INSTANCE.getAppContext().getPackageName());
        PassportFacade.INSTANCE.getAppContext().sendBroadcast(intent);
    }
}
