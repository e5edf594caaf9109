/*
 * Observer for the logout request that reports each outcome twice: first to the per-call
 * LogoutCallback with the full ApiResponse, then to the global logout callback held in
 * AuthCallbacks with only response.code. Both targets are optional and skipped when null.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LogoutObserver implements Observer<ApiResponse<String>> {

    final LogoutCallback callback;

    LogoutObserver(LogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(ApiResponse<String> response) {
        // response must be non-null, since its code and message are read here before either
        // callback runs.
        Logger2.forceLogDebugTagged("PManagerLogout:logout", response.code + ":" + response.message);

        if (callback != null) {
            callback.onSuccess(response);
        }
        if (AuthCallbacks.INSTANCE.getLogoutCallback() != null) {
            AuthCallbacks.INSTANCE.getLogoutCallback().onSuccess(response.code);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Logger2.forceLogErrorTagged("PManagerLogout:goLogout", throwable.toString());

        if (callback != null) {
            callback.onError(throwable);
        }
        if (AuthCallbacks.INSTANCE.getLogoutCallback() != null) {
            AuthCallbacks.INSTANCE.getLogoutCallback().onError(throwable);
        }
    }

    @Override
    public void onComplete() {

    }
}
