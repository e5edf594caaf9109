/*
 * Same failure path as the plain login check. Success instead continues to the account transfer
 * check, passing on the startTime given at construction.
 */
package com.valvirex.vulture.activity;

import com.valvirex.vulture.business.upgradeDuer.IUpgradeDuerCallBack;

/**
 * 验证登录最终的回调
 */
final class LoginValidTimedCallback implements IUpgradeDuerCallBack {

    final SplashActivity activity;
    final long startTime;

    LoginValidTimedCallback(SplashActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void requestFailed() {
        SplashActivity.logger.info("checkLoginValid >>> requestFailed: ");
        activity.gotoUpgradeLoginActivity();
    }

    @Override
    public void requestSucc(Object result) {
        SplashActivity.logger.info("checkLoginValid >>> requestSucc: "+result);
        activity.checkAccountTransfer(startTime);
    }
}
