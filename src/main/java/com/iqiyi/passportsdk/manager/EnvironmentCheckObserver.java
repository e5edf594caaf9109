/*
 * Adapts an environment-check response stream to a raw DataCallback: each non-null ApiResponse
 * goes to onSuccess, a null one becomes onError with a NullPointerException, and stream errors are
 * logged under the PManagerVerify:environmentCheck tag and forwarded.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.request2.ScreenInfo;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class EnvironmentCheckObserver implements Observer<ApiResponse<ScreenInfo>> {

    final DataCallback callback;

    EnvironmentCheckObserver(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(ApiResponse<ScreenInfo> registerResponse) {

        // A null item is reported as a failure rather than passed on, so onSuccess only receives
        // non-null responses.
        if (registerResponse != null) {

            if (callback != null) {
                callback.onSuccess(registerResponse);
            }

        } else {

            Logger2.forceLogErrorTagged("PManagerVerify:environmentCheck", "Environment request has returned a null object.");
            callback.onError(new NullPointerException("Environment request has returned a null object."));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Logger2.forceLogErrorTagged("PManagerVerify:environmentCheck", throwable.toString());

        if (callback != null) {
            callback.onError(throwable);
        }
    }

    @Override
    public void onComplete() {

    }
}
