/*
 * Forwards the account info fetched after login to goUpgradeAccountActivity on the parent's
 * activity. Only the success case exists here.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.baidu.sapi2.result.GetUserInfoResult;

final class LoginAccountInfoResultCallback implements UpgradeDuerControler.BaiduAccountInfoCallback {

    final LoginAccountInfoCallback parent;

    LoginAccountInfoResultCallback(LoginAccountInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(GetUserInfoResult getUserInfoResult) {
        parent.activity.goUpgradeAccountActivity(getUserInfoResult);
    }
}
