package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.shell.result.WebAuthResult;

/**
 * The login result itself is not used. Account info is fetched and handed to goUpgradeAccount.
 */
final class GuideLoginCallback extends UpgradeDuerControler.BaiduLoginCallback {

    final UpgradeGuideActivity activity;

    GuideLoginCallback(UpgradeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loginSuccess(SapiAccount sapiAccount, WebAuthResult webAuthResult) {
        UpgradeDuerControler.getIns().getBaiduAccountInfo(new GuideAccountInfoCallback(this));
    }
}
