/*
 * Delegate for the set-mobile dialog on the upgrade login screen. Finishing the account center and
 * pressing the left button both go to goUpgradeAccountActivity with the stored user info. The
 * right button does nothing.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.utils.DialogUtils;
import com.baidu.sapi2.result.GetUserInfoResult;

final class LoginMobileNumberDelegate implements DialogUtils.SetMoberNumberDialogDelegate {

    final UpgradeLoginUserInfoCallback parent;
    final GetUserInfoResult userInfo;

    LoginMobileNumberDelegate(UpgradeLoginUserInfoCallback parent, GetUserInfoResult userInfo) {
        this.parent = parent;
        this.userInfo = userInfo;
    }

    @Override
    public void finishUserAccountCenter() {
        parent.activity.goUpgradeAccountActivity(userInfo);
    }

    @Override
    public void onClickLeftButton() {
        parent.activity.goUpgradeAccountActivity(userInfo);
    }

    @Override
    public void onClickRightButton() {
    }
}
