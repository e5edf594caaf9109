/*
 * Once UpgradeLoginCallback's login succeeds, checks the user info and calls loginByBduss on
 * success. Failure, expiry, start and finish are ignored, so a failed check leaves the screen as
 * it was.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;

final class LoginUserInfoCallback extends GetUserInfoCallback {

    final UpgradeLoginCallback loginCallback;

    LoginUserInfoCallback(UpgradeLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(GetUserInfoResult getUserInfoResult) {
        loginCallback.activity.loginByBduss();
    }

    @Override
    public void onFailure(GetUserInfoResult getUserInfoResult) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
    }
}
