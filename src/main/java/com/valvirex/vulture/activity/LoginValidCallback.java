/*
 * Outcome of the splash login check: a failed request opens the upgrade login screen, and any
 * success opens the upgrade guide, with the result only logged.
 */
package com.valvirex.vulture.activity;

import com.valvirex.vulture.business.upgradeDuer.IUpgradeDuerCallBack;

/**
 * 登录验证回调
 */
final class LoginValidCallback implements IUpgradeDuerCallBack {

    final SplashActivity activity;

    LoginValidCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestFailed() {
        SplashActivity.logger.info("checkLoginValid >>> requestFailed: ");
        activity.gotoUpgradeLoginActivity();
    }

    @Override
    public void requestSucc(Object result) {
        SplashActivity.logger.info("checkLoginValid >>> requestSucc: "+result);
        activity.gotoUpgradeGuideActivity();
    }
}
