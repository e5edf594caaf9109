/*
 * User-info check for UpgradeLoginActivity. With a secure mobile it goes to
 * goUpgradeAccountActivity. Without one, the set-mobile dialog opens and LoginMobileNumberDelegate
 * continues with the same result. Failure and an expired BDUSS both restart the account login
 * through startBaiduLoginForUserInfo.
 */
package com.valvirex.vulture.activity.account_upgrade;

import android.text.TextUtils;

import com.valvirex.vulture.utils.DialogUtils;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;

final class UpgradeLoginUserInfoCallback extends GetUserInfoCallback {

    final UpgradeLoginActivity activity;

    UpgradeLoginUserInfoCallback(UpgradeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(GetUserInfoResult getUserInfoResult) {

        if (!TextUtils.isEmpty(getUserInfoResult.secureMobile)) {
            activity.goUpgradeAccountActivity(getUserInfoResult);
        } else {
            DialogUtils.setMoberNumberDialog(activity, new LoginMobileNumberDelegate(this, getUserInfoResult));
        }

    }

    @Override
    public void onFailure(GetUserInfoResult getUserInfoResult) {
        activity.startBaiduLoginForUserInfo();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
        activity.startBaiduLoginForUserInfo();
    }
}
