/*
 * Receives the result of a QR token request and forwards it to a TokenCallback. Any non-null
 * response goes to onSuccess, whatever its code, after its code and message are logged. A null
 * response or a stream error goes to onError instead.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ErrorInfo;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Passes the generated QR code token to the callback.
 */
class GenerateQrObserver implements Observer<ApiResponse<ErrorInfo>> {
    final QrCodeManager manager;
    final TokenCallback callback;

    /* package */GenerateQrObserver(QrCodeManager manager, TokenCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<ErrorInfo> errorInfoApiResponse) {
        // With no callback set, the response is discarded and nothing is logged.
        if (callback == null) return;
        if (errorInfoApiResponse == null) {
            Logger2.forceLogErrorTagged("PManagerQRCode:generateQRCode", "generateToken: Response is null.");
            callback.onError(new Throwable("Response is null."));
            return;
        }
        Logger2.forceLogDebugTagged("PManagerQRCode:generateQRCode", errorInfoApiResponse.code + ":" + errorInfoApiResponse.message);
        // The code is not checked here, so the callback has to inspect it to tell a failed
        // generation from a good one.
        callback.onSuccess(errorInfoApiResponse);
    }

    @Override
    public void onError(Throwable e) {
        // Stream errors are logged without a tag but still reach the callback if one is set.
        Logger2.forceLogError(e.toString());
        if (callback != null) callback.onError(e);
    }

    @Override
    public void onComplete() {

    }
}
