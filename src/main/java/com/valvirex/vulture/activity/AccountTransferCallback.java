/*
 * Decides where the splash screen goes after the account transfer switch is queried. A failed
 * request goes straight to the main screen. On success, the result is read as a Boolean: true
 * records the switch for userId on UpgradeDuerControler and opens the upgrade guide, and false
 * also opens the main screen.
 */
package com.valvirex.vulture.activity;

import com.valvirex.vulture.business.upgradeDuer.IUpgradeDuerCallBack;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;

/**
 * 帐号转移的回调体
 */
final class AccountTransferCallback implements IUpgradeDuerCallBack {

    final SplashActivity activity;
    final long userId;

    AccountTransferCallback(SplashActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void requestFailed() {
        SplashActivity.logger.info("checkAccountTransferSwitch >>> requestFailed");
        activity.gotoMainActivity();
    }

    @Override
    public void requestSucc(Object result) {
        SplashActivity.logger.info("checkAccountTransferSwitch >>> requestSucc: "+result);
        // The result is unboxed, so a non-Boolean value throws ClassCastException and a null
        // throws NullPointerException before any navigation happens.
        boolean isMetaAccountTransferOpen = (Boolean) result;
        if (isMetaAccountTransferOpen) {
            UpgradeDuerControler.getIns().setAccountTransferSwitch(userId);
            activity.gotoUpgradeGuideActivity();
        } else {
            activity.gotoMainActivity();
        }
    }
}
