/*
 * Turns a QR login poll response into a yes/no answer for a QrCheckCallback. A response whose data
 * has a non-empty url counts as logged in, and anything else counts as not logged in. In both
 * cases the manager's stored response string is passed along. Stream errors are logged with the
 * token and forwarded.
 */
package com.iqiyi.passportsdk.manager;

import android.text.TextUtils;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ApiResult;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reports whether the QR code was scanned and the login completed.
 */
class QrCheckObserver implements Observer<ApiResponse<ApiResult>> {
    final QrCodeManager manager;
    /**
     * Used only to tag log lines, so polls for different tokens can be told apart.
     */
    final long token;
    final QrCheckCallback callback;

    /* package */ QrCheckObserver(QrCodeManager manager, long token, QrCheckCallback callback) {
        this.manager = manager;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<ApiResult> o) {
        Logger2.forceLogDebugTagged("PManagerQRCode:checkLogin_" + token, o.code + ":" + o.message);
        boolean isLogin;
        if (callback == null || o == null) return;
        if (o.data == null || TextUtils.isEmpty(o.data.url)) isLogin = false;
        else isLogin = true;
        // The string comes from the manager, not from this response. For example, an empty
        // data.url gives onCheckResult(false, manager.response).
        callback.onCheckResult(isLogin, manager.response);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.forceLogErrorTagged("PManagerQRCode:check_" + token, e.toString());
        if (callback != null)
            callback.onError(e);
    }

    @Override
    public void onComplete() {

    }
}
