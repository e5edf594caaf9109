/*
 * Observer for an SMS code verification request that only writes logs. onNext logs the response
 * code and onError logs the error text. onSubscribe and onComplete are empty, so no result is
 * passed on from here.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request.model.AuthcodeVerifyResult;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class SmsVerifyObserver implements Observer<ApiResponse<AuthcodeVerifyResult>> {
    final SmsManager callback;

    SmsVerifyObserver(SmsManager callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Logger2.forceLogErrorTagged("PManagerSms:verifySms", e.toString());
    }

    @Override
    public void onNext(ApiResponse<AuthcodeVerifyResult> response) {
        Logger2.logDebug(response.code);
    }

    @Override
    public void onComplete() {

    }
}
