/*
 * Hands the account info fetched after a guide-screen login directly to goUpgradeAccount on the
 * activity held by the parent login callback.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.baidu.sapi2.result.GetUserInfoResult;

final class GuideAccountInfoCallback implements UpgradeDuerControler.BaiduAccountInfoCallback {

    final GuideLoginCallback parent;

    GuideAccountInfoCallback(GuideLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(GetUserInfoResult getUserInfoResult) {
        parent.activity.goUpgradeAccount(getUserInfoResult);
    }
}
