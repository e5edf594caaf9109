/*
 * Forwards the outcome of the post-login step started by ResponseObserver to the fetchToken()
 * callback of the registered module user info, and does nothing when none is registered. Errors
 * pass on the Throwable. Success passes on the raw body string rather than the parsed response.
 * Logging uses ResponseObserver's shared static TAG.
 */
package com.iqiyi.passportsdk.network.callback;

import com.iqiyi.passportsdk.request2.ApiResponseHolder;
import com.iqiyi.passportsdk.util.Logger2;
import com.iqiyi.passportsdk.manager.AuthCallbacks;

class PostLoginCallback implements ResponseCallback<ApiResponseHolder> {

    final ResponseObserver loginObserver;

    PostLoginCallback(ResponseObserver observer) {
        this.loginObserver = observer;
    }

    @Override
    public void onError(Throwable throwable) {
        Logger2.logErrorTagged(ResponseObserver.TAG, throwable.toString());
        if (AuthCallbacks.INSTANCE.getModuleUserInfo() != null) {
            AuthCallbacks.INSTANCE.getModuleUserInfo().fetchToken().onError(throwable);
        }
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponseHolder> response, String originBody) {
        Logger2.logDebugTagged(ResponseObserver.TAG, response.code + ":" + response.message);
        if (AuthCallbacks.INSTANCE.getModuleUserInfo() != null) {
            AuthCallbacks.INSTANCE.getModuleUserInfo().fetchToken().onSuccess(originBody);
        }
    }
}
