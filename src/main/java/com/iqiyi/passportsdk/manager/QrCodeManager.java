/*
 * Drives QR code login through a single enum instance. generateToken asks the server for a login
 * token and delivers it on the main thread. startPollingCheck ticks at a fixed interval on the io
 * scheduler into PollingCheckObserver, which is given this manager, the request and the callback.
 * checkLogin queries the token's login status and maps the raw body to an ApiResponse. It then
 * runs the web-login and renew consumers before QrCheckObserver reports the result.
 * stopPollingCheck disposes the stored subscription and clears it.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.request.api.LoginRequests;
import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ApiResult;
import com.iqiyi.passportsdk.request2.DefaultConfigRequest;
import com.iqiyi.passportsdk.request2.UserQueryRequest;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Requests, polls and checks QR code logins.
 */
public enum QrCodeManager {
    INSTANCE;
    private static final String TAG = "PManagerQRCode";
    /**
     * The active polling subscription. When it is non-null, startPollingCheck stops the old poll
     * before starting a new one.
     */
    Disposable disposable;
    String response;
    /**
     * The lowest allowed polling interval, in milliseconds.
     */
    private final int default_interval;

    QrCodeManager() {
        default_interval = 1000;
    }

    /**
     * Starts polling with a custom interval, which is at least default_interval.
     *
     * @param request       qrcode check request
     * @param callback      callback
     * @param interval      custom interval time in milliseconds
     */
    protected void startPollingCheck(UserQueryRequest request, final QrCheckCallback callback, int interval) {
        if (disposable != null) {
            stopPollingCheck();
        }
        Logger2.forceLogDebugTagged(TAG, "startPollingCheck");
        // For example, an interval of 500 becomes 1000, while 3000 stays 3000.
        int time = interval < default_interval ? default_interval : interval;
        // The first tick comes after one full interval, not at once.
        Observable.interval(time, time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new PollingCheckObserver(this, request, callback));
    }

    protected void stopPollingCheck() {
        if (disposable != null) {
            disposable.dispose();
            // Cleared so that repeated stop calls do nothing, and so the null check in
            // startPollingCheck sees no poll.
            disposable = null;
            Logger2.forceLogDebugTagged(TAG, "stopPollingCheck");
        }
    }

    /**
     *@param request       qrcode check request
     */
    protected void checkLogin(UserQueryRequest request, final QrCheckCallback callback) {
        // Taken before the request starts and passed to QrCheckObserver together with the
        // callback.
        long startTime = System.currentTimeMillis();
        LoginRequests.isTokenLogin(request)
                .flatMap(analyseResponseBody(callback))
                .doOnNext(sendWeb())
                .doOnNext(renew())
                .subscribe(new QrCheckObserver(this, startTime, callback));
    }

    /**
     * Ask the server for a qrcode.
     * @param request qrcode generate request
     * @param callback qrcode generate callback
     *
     */
    protected void generateToken(DefaultConfigRequest request, final TokenCallback callback) {
        // A null request falls back to a fresh DefaultConfigRequest.
        if (request == null) {
            request = new DefaultConfigRequest();
        }
        // Generate a qr code
        LoginRequests.genLoginToken(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GenerateQrObserver(this, callback));
    }

    private Function<okhttp3.ResponseBody, ObservableSource<ApiResponse<ApiResult>>> analyseResponseBody(QrCheckCallback callback) {
        return new QRCodeResponseMapper(this);
    }

    private Consumer sendWeb() {
        return new QrLoginConsumer(this);
    }

    private Consumer renew() {
        return new QrRenewConsumer(this);
    }

}
