/*
 * Handles the reply to the account-transfer switch request for UpgradeLoginActivity. A failed
 * request or a false result goes to the main screen. A true result records the switch for the
 * profile id given at construction and opens the upgrade guide.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.business.upgradeDuer.IUpgradeDuerCallBack;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;

final class AccountTransferCallback implements IUpgradeDuerCallBack {

    final UpgradeLoginActivity activity;
    final long userProfileId;

    AccountTransferCallback(UpgradeLoginActivity activity, long userProfileId) {
        this.activity = activity;
        this.userProfileId = userProfileId;
    }

    @Override
    public void requestFailed() {
        UpgradeLoginActivity.logger.info("checkAccountTransferSwitch >>> requestFailed");
        activity.gotoMainActivity();
    }

    @Override
    public void requestSucc(Object obj) {
        UpgradeLoginActivity.logger.info("checkAccountTransferSwitch >>> requestSucc: " + obj);
        // The success payload must be a Boolean, and the if statement below unboxes it.
        Boolean show = (Boolean) obj;
        if (show) {
            //开关打开时
            UpgradeDuerControler.getIns().setAccountTransferSwitch(userProfileId);
            activity.goUpgradeGuideActivity();
        } else {
            //开关关闭时
            activity.gotoMainActivity();
        }
    }
}
