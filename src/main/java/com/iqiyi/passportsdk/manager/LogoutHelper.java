/*
 * Logs the user out by sending the logout request with cookie auth params. LogoutWebConsumer and
 * then UnregisterAuthConsumer run on each response. The stream then switches to the main thread,
 * where LogoutObserver passes the outcome to the caller's callback.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.request.api.AccountRequests;
import com.iqiyi.passportsdk.request2.CookieAuthParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class LogoutHelper {
    private static final String TAG = "PManagerLogout";

    public LogoutHelper() {
    }


    protected static void logout(LogoutCallback callback) {
        // Both doOnNext steps run on the request's thread before observeOn, so only LogoutObserver
        // runs on the main thread.
        logoutRequest()
                .doOnNext(createLogoutConsumer())
                .doOnNext(createNextConsumer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogoutObserver(callback));
    }

    protected static Observable logoutRequest() {
        return AccountRequests.logout(new CookieAuthParams());
    }

    protected static Consumer createNextConsumer() {
        return new UnregisterAuthConsumer();
    }

    protected static Consumer createLogoutConsumer() {
        return new LogoutWebConsumer();
    }

}
