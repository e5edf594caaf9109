/*
 * Once a login from UpgradeLoginActivity succeeds, starts a user-info request whose
 * LoginUserInfoCallback calls loginByBduss on success. The account and web-auth results are not
 * read.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.shell.result.WebAuthResult;

final class UpgradeLoginCallback extends UpgradeDuerControler.BaiduLoginCallback {

    final UpgradeLoginActivity activity;

    UpgradeLoginCallback(UpgradeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loginSuccess(SapiAccount sapiAccount, WebAuthResult webAuthResult) {
        BdussSDKUtils.getUserInfo(new LoginUserInfoCallback(this));
    }
}
