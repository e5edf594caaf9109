/*
 * Observer for a user-info response stream that logs any error under the PManagerUserInfo tag and
 * forwards it to an optional raw DataCallback.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.request2.ApiResponseHolder;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class UserInfoObserver implements Observer<ApiResponse<ApiResponseHolder>> {

    final DataCallback callback;

    UserInfoObserver(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onError(Throwable throwable) {
        Logger2.forceLogErrorTagged("PManagerUserInfo", throwable.toString());
        // The callback may be null, in which case the error is only logged.
        if (callback != null) {
            callback.onError(throwable);
        }
    }

    @Override
    public void onNext(ApiResponse<ApiResponseHolder> response) {

    }

    @Override
    public void onComplete() {

    }
}
