/*
 * Maps a String to a renew request: any non-empty value triggers AccountRequests.renewAuthcookie
 * with a fresh CookieSessionParams, while an empty or null value yields a new empty ApiResponse
 * without a network call. The string's content is not sent.
 */
package com.iqiyi.passportsdk.manager;

import android.text.TextUtils;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.CookieSessionParams;
import com.iqiyi.passportsdk.request.api.AccountRequests;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class StringRequestMapper implements Function<String, ObservableSource<ApiResponse>> {

    StringRequestMapper() {

    }

    @Override
    public ObservableSource<ApiResponse> apply(String s) throws Exception {
        if (!TextUtils.isEmpty(s)) {
            return AccountRequests.renewAuthcookie(new CookieSessionParams());
        }
        return Observable.just(new ApiResponse<>());
    }
}
