/*
 * Adapts an RxJava Observer to the task's DataCallback. A non-null value is logged with its
 * response code and passed to onSuccess. A null value or a stream error is logged and passed to
 * onError. Subscription and completion are ignored.
 */
package com.iqiyi.passportsdk.request;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.util.Logger2;

class ResultObserver<T> implements Observer<T> {

    final SmsRequestTask task;

    ResultObserver(SmsRequestTask task) {
        this.task = task;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Do nothing.
    }

    @Override
    public void onNext(T value) {
        if (value != null) {
            // The cast requires every emitted value to be an ApiResponse; any other type throws
            // ClassCastException here.
            Logger2.forceLogDebugTagged(task.tag, ((ApiResponse)value).code);
            if (task.callback != null) {
                task.callback.onSuccess(value);
            }
        } else {
            Logger2.forceLogErrorTagged(task.tag, "Request has returned a null object.");
            if (task.callback != null) {
                task.callback.onError(new NullPointerException("Request has returned a null object."));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.forceLogErrorTagged(task.tag, e.toString());
        if (task.callback != null) {
            task.callback.onError(e);
        }
    }

    @Override
    public void onComplete() {
        // Do nothing.
    }
}
