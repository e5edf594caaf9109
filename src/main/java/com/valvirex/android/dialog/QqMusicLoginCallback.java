/*
 * Handles login status callbacks for a QQ Music login dialog and acts on that dialog. Both failure
 * callbacks post a runnable carrying the login type to the dialog's handler, then dismiss it.
 * Authorization success only logs.
 */
package com.valvirex.android.dialog;

import com.valvirex.shared.RxNullArgs;
import com.hwangjr.rxbus.RxBus;
import com.valvirex.vulture.qqmusic.LoginStatusListener;

final class QqMusicLoginCallback implements LoginStatusListener {
    /**
     * Dialog whose handler, listener and dismissDialog the callbacks use; set once in the
     * constructor.
     */
    final QqMusicLoginDialog host;

    QqMusicLoginCallback(QqMusicLoginDialog __host) {
        host = __host;
    }

    @Override
    public void authorizationFail(int __callbackLoginType) {
        QqMusicLoginDialog.LOGGER.info("authorizationFail()===>>>callbackLoginType" + ":" + __callbackLoginType);
        // Posting queues the failure runnable on the handler's thread instead of running it inside
        // this callback.
        host.handler.post(new QqLoginFailRunnable(this, __callbackLoginType));
        host.dismissDialog();
    }

    @Override
    public void authorizationSuccess(int __callbackLoginType) {
        // Logging only: the dialog stays open and the listener is not told.
        QqMusicLoginDialog.LOGGER.info("authorizationSuccess()===>>>callbackLoginType" + ":" + __callbackLoginType);
    }

    @Override
    public void loginBaiduFail(int __callbackLoginType) {
        QqMusicLoginDialog.LOGGER.info("loginBaiduFail()===>>>callbackLoginType" + ":" + __callbackLoginType);
        host.handler.post(new BaiduLoginFailRunnable(this, __callbackLoginType));
        host.dismissDialog();
    }

    @Override
    public void loginBaiduSuccess(int __callbackLoginType) {
        QqMusicLoginDialog.LOGGER.info("loginBaiduSuccess()===>>>callbackLoginType" + ":" + __callbackLoginType);
        // Login success broadcasts the event with RxNullArgs as payload, tells the caller's login
        // listener the login type, then closes the dialog.
        RxBus.get().post("LOGIN_QQ_OR_QQMUSIC_SUCCEED", RxNullArgs.Instance);
        // With no listener set, only the bus event is sent before dismissal.
        if (host.listener != null) {
            host.listener.onResult(__callbackLoginType);
        }
        host.dismissDialog();
    }
}
