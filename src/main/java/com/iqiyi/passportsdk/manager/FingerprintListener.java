/*
 * Adapts the fingerprint library's callback to an RxJava emitter. A success emits the fingerprint
 * string as the next item, and a failure ends the stream with an error that carries the library's
 * message.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.util.Logger2;
import com.iqiyi.security.fingerprint.callback.FingerprintCallback;

import io.reactivex.ObservableEmitter;

/**
 * @see FingerprintSubscriber#subscribe(ObservableEmitter)
 */
class FingerprintListener implements FingerprintCallback {
    final FingerprintSubscriber subscriber;
    /**
     * Raw ObservableEmitter taken from FingerprintSubscriber.subscribe, so the items it receives
     * are fingerprint strings.
     */
    final ObservableEmitter emitter;

    /* package */ FingerprintListener(FingerprintSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void onFailed(String msg) {
        Logger2.forceLogErrorTagged("Failed in dfp", msg);
        emitter.onError(new Throwable(msg));
    }

    @Override
    public void onSuccess(String fp) {
        Logger2.forceLogDebugTagged("PManagerCookie", "Success in dfp.");
        // Only onNext is called and never onComplete, so the stream stays open after the
        // fingerprint arrives.
        emitter.onNext(fp);
    }
}
