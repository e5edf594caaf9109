/*
 * Handles a successful account-SDK login for ResetPwdActivity by requesting the user's info
 * through BdussSDKUtils, with the answer going to a UserInfoCallback built around this callback.
 */
package com.valvirex.vulture.activity.login;

import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.shell.result.WebAuthResult;

final class BaiduLoginSuccessCallback extends UpgradeDuerControler.BaiduLoginCallback {

    final ResetPwdActivity activity;

    BaiduLoginSuccessCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void loginSuccess(SapiAccount sapiAccount, WebAuthResult webAuthResult) {

        // The account and auth result passed in are not read; only the user-info request follows.
        BdussSDKUtils.getUserInfo(new UserInfoCallback(this));
    }
}
