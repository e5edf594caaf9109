/*
 * Result handler for checkBdussValid on UpgradeGuideActivity. When no secure mobile is present,
 * GuideMobileNumberDelegate carries the same result through the dialog to goUpgradeAccount.
 * onFinish turns the upgrade button back on.
 */
package com.valvirex.vulture.activity.account_upgrade;

import android.text.TextUtils;

import com.valvirex.vulture.utils.DialogUtils;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;

/**
 * User-info check on the guide screen. A missing secure mobile asks for one first. Failure and
 * expiry both end in goBaiduAccountLogin.
 */
final class GuideUserInfoCallback extends GetUserInfoCallback {

    final UpgradeGuideActivity activity;

    GuideUserInfoCallback(UpgradeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(GetUserInfoResult result) {
        UpgradeGuideActivity.logger.info("checkBdussValid >>> onSuccess: " + result);
        // A non-empty secureMobile skips the dialog entirely.
        if (!TextUtils.isEmpty(result.secureMobile)) {
            activity.goUpgradeAccount(result);
        } else {
            // 没有手机号时先弹出补全手机号的对话框
            DialogUtils.setMoberNumberDialog(activity, new GuideMobileNumberDelegate(this, result));
        }
    }

    @Override
    public void onFailure(GetUserInfoResult result) {
        UpgradeGuideActivity.logger.info("checkBdussValid >>> onFailure: " + result);
        activity.goBaiduAccountLogin();
    }

    @Override
    public void onFinish() {
        // The button is re-enabled only here, because onSuccess, onFailure and onBdussExpired
        // leave it untouched.
        activity.upgradeNowView.setEnabled(true);
    }

    @Override
    public void onBdussExpired(GetUserInfoResult result) {
        UpgradeGuideActivity.logger.info("checkBdussValid >>> onBdussExpired: " + result);
        activity.goBaiduAccountLogin();
    }
}
