/*
 * Handles the user-info lookup made on the splash screen. An expired session or a failure opens
 * the upgrade login screen, and success opens the upgrade guide only when the result carries a
 * non-empty secure mobile number.
 */
package com.valvirex.vulture.activity;

import android.text.TextUtils;

import com.valvirex.vulture.utils.DialogUtils;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;

/**
 * 百度信息回调
 */
final class BdussInfoCallback extends GetUserInfoCallback {

    final SplashActivity activity;

    BdussInfoCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBdussExpired(GetUserInfoResult result) {
        SplashActivity.logger.info("checkBdussValid >>> onBdussExpired");
        activity.gotoUpgradeLoginActivity();
    }

    @Override
    public void onFailure(GetUserInfoResult result) {
        SplashActivity.logger.info("checkBdussValid >>> onFailure: "+result);
        activity.gotoUpgradeLoginActivity();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(GetUserInfoResult result) {
        SplashActivity.logger.info("checkBdussValid >>> getUserInfoResult: "+result);
        if (!TextUtils.isEmpty(result.secureMobile)) {
            activity.gotoUpgradeGuideActivity();
        }else{
            // Without a secure mobile number, a dialog is shown instead. Its delegate holds this
            // callback and reaches the activity through it to continue to the guide.
            DialogUtils.setMoberNumberDialog(activity, new MobileNumberDialogDelegate(this));
        }
    }
}
