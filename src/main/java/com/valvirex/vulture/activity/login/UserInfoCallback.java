/*
 * User-info callback from the Baidu account library, held by a BaiduLoginSuccessCallback. Only
 * onSuccess acts, calling loginWithBduss on the owner's activity. Expiry, failure, start and
 * finish take no action here.
 */
package com.valvirex.vulture.activity.login;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;

final class UserInfoCallback extends GetUserInfoCallback {

    final BaiduLoginSuccessCallback owner;


    UserInfoCallback(BaiduLoginSuccessCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
        // duss expired. need login again
    }

    @Override
    public void onFailure(GetUserInfoResult getUserInfoResult) {
        // an error occur.
    }

    @Override
    public void onSuccess(GetUserInfoResult getUserInfoResult) {

        owner.activity.loginWithBduss();
    }

    @Override
    public void onFinish() {
        // all request finished.
    }

    @Override
    public void onStart() {
        // SDK starting connect network.
    }
}
