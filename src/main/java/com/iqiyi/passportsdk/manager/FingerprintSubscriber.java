/*
 * Starts the device fingerprint lookup on each subscription, using the facade's application
 * context. Results arrive asynchronously through a FingerprintListener that is bound to that
 * subscription's emitter.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.security.fingerprint.FingerprintManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the device fingerprint.
 */
class FingerprintSubscriber implements ObservableOnSubscribe<String> {

    @Override
    public void subscribe(ObservableEmitter<String> e) throws Exception {
        FingerprintManager.getInstance().getFingerprint(PassportFacade.INSTANCE.getAppContext(), new FingerprintListener(this, e));
    }
}
