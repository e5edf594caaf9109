/*
 * Sends a direct phone-bind request and hands the decoded UserTokenInfo to the caller's callback,
 * with delivery moved to the Android main thread.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ResponseCallback;
import com.iqiyi.passportsdk.network.callback.ResponseObserver;
import com.iqiyi.passportsdk.request2.TypedRequestParams;
import com.iqiyi.passportsdk.request2.UserTokenInfo;
import com.iqiyi.passportsdk.request.api.PhoneRequests;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindManager {

    private static final String TAG = "PManagerBind";

    protected static void requestBind(TypedRequestParams reqParams, ResponseCallback<UserTokenInfo> responseCallback) {
        // PhoneRequests builds the request from the typed parameters; only the delivery of its
        // result is switched to the main thread.
        PhoneRequests.directBindPhone(reqParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<>(responseCallback, UserTokenInfo.class));
    }
}
