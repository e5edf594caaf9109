/*
 * Forwards a real-name verification response to a DataCallback. A non-null response goes to
 * onSuccess. A null response becomes a NullPointerException with a logged message and is sent to
 * onError. Stream errors are logged and passed to onError. onSubscribe and onComplete do nothing,
 * so the Disposable is not kept.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.request2.SessionInfo;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RealNameVerifyObserver implements Observer<ApiResponse<SessionInfo>> {
    final DataCallback callback;

    RealNameVerifyObserver(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<SessionInfo> response) {
        // When the callback is null, a successful response is dropped with no log.
        if (response != null) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            String errm = "RealNameValidate request has returned a null object.";
            Logger2.forceLogErrorTagged("PManagerVerify:realNameVerify", errm);
            callback.onError(new NullPointerException(errm));
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.forceLogErrorTagged("PManagerVerify:realNameVerify", e.toString());
        if (callback != null) {
            callback.onError(e);
        }
    }

    @Override
    public void onComplete() {

    }
}
