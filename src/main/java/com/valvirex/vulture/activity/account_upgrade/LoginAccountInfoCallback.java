/*
 * Once a login started from UpgradeLoginActivity succeeds, fetches the account info and passes it
 * through LoginAccountInfoResultCallback to goUpgradeAccountActivity. The login results are not
 * read.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.shell.result.WebAuthResult;

final class LoginAccountInfoCallback extends UpgradeDuerControler.BaiduLoginCallback {

    final UpgradeLoginActivity activity;

    LoginAccountInfoCallback(UpgradeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loginSuccess(SapiAccount sapiAccount, WebAuthResult webAuthResult) {
        UpgradeDuerControler.getIns().getBaiduAccountInfo(new LoginAccountInfoResultCallback(this));
    }
}
