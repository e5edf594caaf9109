/*
 * Renews login cookies for a user through a single enum instance. renewAuth saves the app context
 * in a weak reference, then builds an RxJava chain on the io scheduler. A time check emits a
 * Boolean, DfpMapper turns it into a string source, and the string request mapper makes the renew
 * call. WebRenewConsumer then broadcasts to web receivers, and RenewAuthObserver takes the result.
 * ssoLogin runs apart from this chain and sends a login broadcast only when login is enabled in
 * the configs.
 */
package com.iqiyi.passportsdk.manager;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

public enum CookieManager2 {
    INSTANCE;
    private static final String TAG = "PManagerCookie";
    /**
     * Held weakly so the enum instance does not keep the Context alive; it is replaced on every
     * renewAuth call.
     */
    WeakReference<Context> contextReference;
    /**
     * Format date.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The stored uid.
     */
    String storeUid;

    CookieManager2() {
    }

    /**
     * Called outside. Renews the Passport cookies when it is time to do so.
     *
     * @param uid The uid
     */
    protected void renewAuth(String uid) {
        // This is set before the chain is built. DfpMapper and RenewAuthObserver receive this
        // instance, so they see the current reference.
        contextReference = new WeakReference<>(PassportFacade.INSTANCE.getAppContext());
        // subscribeOn(io) moves the time check and every later step onto the io scheduler. No
        // observeOn follows, so RenewAuthObserver also runs off the main thread.
        isTimeToRenew(uid)
                .subscribeOn(Schedulers.io())
                .flatMap(new DfpMapper(this))
                .flatMap(renew())
                .doOnNext(webAuthRenew())
                .subscribe(new RenewAuthObserver(this));
    }


    private static Function<String, ObservableSource<ApiResponse>> renew() {
        return new StringRequestMapper();
    }

    protected static Consumer loginRenew() {
        return new RenewCookieConsumer();
    }

    protected static Consumer sendWeb() {
        return new LoginBroadcastConsumer();
    }

    private static Consumer webAuthRenew() {
        return new WebRenewConsumer();
    }

    static Observable<String> getDfp() {
        return Observable.create(new FingerprintSubscriber());
    }


    /**
     * Judge whether it's time to get a renewed cookie for the given uid.
     *
     * @param uid User's uid
     */
    private Observable<Boolean> isTimeToRenew(String uid) {
        // Observable.create delays the check until subscription, so it runs on the io scheduler
        // chosen in renewAuth.
        return Observable.create(new RenewCheckOnSubscribe(this, uid));
    }

    protected static void ssoLogin(String uid) {
        if (PassportFacade.INSTANCE.configs().isLoginEnabled()) {
            Context context = PassportFacade.INSTANCE.getAppContext();
            // setPackage limits delivery to receivers inside this app.
            Intent intent = new Intent("com.iqiyi.passportsdk.action.LOGIN");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else {
            Logger2.logDebugTagged(TAG, "Unable sso.");
        }
    }

}
