/*
 * Handles a successful account login started from UpgradeAccountActivity. It logs the session,
 * asks the activity to rerun requestDuerRegister(true) and refresh its user info, and only then
 * closes the login screen, using the auth result for that.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.shell.result.WebAuthResult;

final class BaiduLoginSuccessCallback extends UpgradeDuerControler.BaiduLoginCallback {

    final UpgradeAccountActivity activity;

    BaiduLoginSuccessCallback(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loginSuccess(SapiAccount session, WebAuthResult authResult) {
        activity.logger.info("百度账号登录成功 session:" + session.toString());
        activity.requestDuerRegister(true);
        activity.updateUserInfo();

        // 销毁百度账号登录的Activity
        BdussSDKUtils.finishBaiduActivity(authResult);
    }
}
