/*
 * Pairs an Observable with a DataCallback. execute subscribes a ResultObserver that receives
 * results on the Android main thread.
 */
package com.iqiyi.passportsdk.request;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.util.Logger2;

public class SmsRequestTask<T> {

    /**
     * Static, so all tasks share it; ResultObserver reads it, and each execute overwrites it.
     */
    static String tag = "PRequest";

    public Observable<T> observable;
    public DataCallback<T> callback;

    public SmsRequestTask(Observable<T> observable, DataCallback<T> callback) {
        this.observable = observable;
        this.callback = callback;
    }

    public void execute() {

        // When either is missing nothing subscribes, and the callback is never told.
        if (observable == null || callback == null) {
            Logger2.forceLogErrorTagged(tag, "Arguments can not be null.");
            return;
        }
        tag = observable.getClass().getGenericInterfaces().toString();

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<>(this));
    }
}
