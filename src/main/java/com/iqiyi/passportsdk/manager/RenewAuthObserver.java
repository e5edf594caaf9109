/*
 * Terminal observer for an auth renewal request that only logs. Each response's code and message
 * go to the debug log, and any error goes to the error log. Nothing is reported back to a caller.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Logs the result of renewing the auth cookie.
 */
class RenewAuthObserver implements Observer<ApiResponse<String>> {
    final CookieManager2 manager;

    /* package */ RenewAuthObserver(CookieManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<String> apiResponse) {
        Logger2.forceLogDebugTagged("PManagerCookie:renewAuth", apiResponse.code + ":" + apiResponse.message);
    }

    @Override
    public void onError(Throwable e) {
        // The error ends here after logging, so a failed renewal leaves no trace beyond this log
        // line.
        Logger2.forceLogErrorTagged("PManagerCookie:renewAuth", e.toString());
    }

    @Override
    public void onComplete() {

    }
}
