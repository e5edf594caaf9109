/*
 * Fetches the user profile with the given cookies through ProfileRequests.profileInfo, parses it
 * with UserInfoFunction and delivers it on the main thread. loginWithCookie first stores the
 * cookie and runs SSO login, then runs UserInfoRenewConsumer on each result before
 * UserInfoObserver2 reports it. requestUserInfo only reports through UserInfoObserver. The static
 * userInfoJson field carries the last successful raw JSON from the parser to UserInfoObserver2.
 */
package com.iqiyi.passportsdk.manager;

import android.text.TextUtils;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.network.callback.ResponseCallback;
import com.iqiyi.passportsdk.request.api.ProfileRequests;
import com.iqiyi.passportsdk.request2.ApiResponseHolder;
import com.iqiyi.passportsdk.request2.TimestampedRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

public class UserInfoManager {
    private static final String TAG = "PManagerUserInfo";

    /**
     * Raw JSON of the last A00000 profile response, written by UserInfoFunction; null until one
     * arrives.
     */
    static String userInfoJson;

    protected static void loginWithCookie(String cookies, String authCookies, ResponseCallback<ApiResponseHolder> responseCallback) {
        // Null or empty cookies do nothing, and the callback is never called.
        if (!TextUtils.isEmpty(cookies)) {
            PassportFacade.INSTANCE.setAuthCookie(cookies);
            // The cookie is stored and SSO login started before the profile request is built, so
            // that request is not delayed by them.
            CookieManager2.ssoLogin(cookies);
            getUserInfoObservable(cookies, authCookies, null)
                    .doOnNext(createUserInfoConsumer())
                    .subscribe(
                            new UserInfoObserver2(responseCallback)
                    );
        }
    }

    private static Observable getUserInfoObservable(String cookies, String authCookies, DataCallback<String> userInfoCallback) {
        return ProfileRequests.profileInfo(new TimestampedRequest(cookies, authCookies))
                .flatMap(createUserInfoFunction(userInfoCallback))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /* package */ protected static void requestUserInfo(String cookies, String authCookies, DataCallback<String> userInfoCallback) {
        // The same DataCallback goes to the parser, which passes it the raw JSON, and to the
        // observer, which reports the outcome.
        getUserInfoObservable(cookies, authCookies, userInfoCallback).subscribe(new UserInfoObserver(userInfoCallback));
    }

    private static Consumer createUserInfoConsumer() {
        return new UserInfoRenewConsumer();
    }

    /**
     * Parses the response body into the user info response.
     */
    private static Function<ResponseBody, Observable<ApiResponse<ApiResponseHolder>>> createUserInfoFunction(DataCallback<String> userInfoCallback) {
        return new UserInfoFunction(userInfoCallback);
    }

}
