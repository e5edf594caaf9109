/*
 * Drives QR-code login polling: every Long item from the stream it is subscribed to triggers one
 * checkLogin call on the QrCodeManager with the same request and callback, and the item's value is
 * ignored.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.request2.UserQueryRequest;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PollingCheckObserver implements Observer<Long> {

    final QrCodeManager loginManager;
    final UserQueryRequest loginRequest;
    final QrCheckCallback callback;

    PollingCheckObserver(QrCodeManager loginManager, UserQueryRequest loginRequest, QrCheckCallback callback) {
        this.loginManager = loginManager;
        this.loginRequest = loginRequest;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable) {
        Logger2.forceLogErrorTagged("startPollingCheck", throwable.toString());
        // Polling is stopped first, then the optional callback is told of the error.
        loginManager.stopPollingCheck();
        if (callback != null) {
            callback.onError(throwable);
        }
    }

    @Override
    public void onNext(Long pollingInterval) {
        loginManager.checkLogin(loginRequest, callback);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Puts the subscription's handle into the manager's shared disposable field, replacing
        // whatever was there, so the manager can reach this subscription.
        loginManager.disposable = disposable;
    }

    @Override
    public void onComplete() {

    }
}
