/*
 * Final subscriber of the SSO auth request chain. It logs each response's code and message, or the
 * error, under a fixed tag and then hands the result to an optional DataCallback.
 */
package com.iqiyi.passportsdk.widgets.webview;

import com.iqiyi.passportsdk.util.Logger2;
import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AuthObserver implements Observer<ApiResponse<Object>> {
    final PassportWebView webView;
    final DataCallback callback;

    AuthObserver(PassportWebView webView, DataCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Logger2.forceLogErrorTagged("PassportWebView:authGen", e.toString());
        // The callback is null until setAuthCallback is called on the web view, and in that case
        // the result is only logged.
        if (callback != null)
            callback.onError(e);
    }

    /**
     * Runs on the Android main thread because the chain in genAuthAndNotify switches schedulers
     * before subscribing this observer.
     */
    @Override
    public void onNext(ApiResponse<Object> response) {
        Logger2.forceLogDebugTagged("PassportWebView:authGen",
                response.code + ":" + response.message);
        if (callback != null)
            callback.onSuccess(response);
    }

    @Override
    public void onComplete() {
    }
}
