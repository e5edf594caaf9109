/*
 * Singleton entry point for password login. It sends the user's parameters through
 * AccountRequests.mobileLogin and delivers the result on the Android main thread to the
 * ResponseCallback, which ResponseObserver parses as LoginRequestData.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ResponseCallback;
import com.iqiyi.passportsdk.network.callback.ResponseObserver;
import com.iqiyi.passportsdk.request.api.AccountRequests;
import com.iqiyi.passportsdk.request2.LoginRequestData;
import com.iqiyi.passportsdk.request2.UserInfoParams;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

public enum PasswdLoginManager {
    /**
     * Enum singleton, so exactly one instance exists.
     */
    INSTANCE;
    private static final String TAG = "PManagerPasswdLogin";

    /* package */protected void passwdLogin(UserInfoParams userInfoParams, ResponseCallback responseCallback) {
        // Null parameters only cause a log line; the callback is never called, so the caller gets
        // no error in that case.
        if (userInfoParams != null) {
            AccountRequests.mobileLogin(userInfoParams)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new ResponseObserver<>(responseCallback, LoginRequestData.class)
                    );
        } else {
            Logger2.forceLogDebugTagged("PManagerPasswdLogin:passwdLogin", "reqBody is null.");
        }

    }


}
