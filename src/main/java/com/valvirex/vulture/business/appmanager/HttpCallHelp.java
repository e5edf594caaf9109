/*
 * Connects a request Observable to a ResponseCall: the work is subscribed on the IO scheduler and
 * results are delivered on the Android main thread. Success is routed through ApiAction1, whose
 * status and retcode checks throw errors. RxJava forwards those errors to the error action, so
 * callThrowable receives network, business and transport failures alike.
 */
package com.valvirex.vulture.business.appmanager;

import com.valvirex.vulture.config.ServerUris;

import java.util.HashMap;
import java.util.logging.Logger;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HttpCallHelp {
    private static final Logger LOGGER = Logger.getLogger(HttpCallHelp.class.getSimpleName());

    public static Subscription getHttpResponse(Observable observable,
                                               final ResponseCall responseCall) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ApiAction1() {
                    @Override
                    public void callResponse(ResponseEntity responseEntity) {
                        LOGGER.info("responseEntity--->" + responseEntity.toString());
                        responseCall.callResponse(responseEntity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LOGGER.info("Throwable--->" + throwable);
                        responseCall.callThrowable(throwable);
                    }
                });
    }

    /**
     * Each call returns a new map holding only the security key, which callers extend with
     * request-specific values.
     */
    public static HashMap<String, Object> getPublicParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("securityKey", ServerUris.getSecurityKey());
        return params;
    }

}
