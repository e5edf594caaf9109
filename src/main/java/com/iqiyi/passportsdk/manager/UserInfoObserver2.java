/*
 * Final observer for cookie login. Each parsed profile response goes to the ResponseCallback
 * together with UserInfoManager.userInfoJson, and stream errors are logged and forwarded.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.ResponseCallback;
import com.iqiyi.passportsdk.request2.ApiResponseHolder;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @see UserInfoManager#loginWithCookie(String, String, ResponseCallback)
 */
class UserInfoObserver2 implements Observer<ApiResponse<ApiResponseHolder>> {
    final ResponseCallback callback;

    /* package */ UserInfoObserver2(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiResponse<ApiResponseHolder> apiResponseHolderApiResponse) {
        if (callback == null) return;
        // userInfoJson changes only on an A00000 response. For other codes, the callback receives
        // the JSON left by an earlier success, or null if there has been none.
        callback.onSuccess(apiResponseHolderApiResponse, UserInfoManager.userInfoJson);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.forceLogErrorTagged("PManagerUserInfo", e.toString());
        if (callback != null) callback.onError(e);
    }

    @Override
    public void onComplete() {

    }
}
