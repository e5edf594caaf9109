/*
 * Delegate for the set-mobile dialog on the guide screen. Finishing the account center and
 * pressing the left button both continue the upgrade with the user info stored at construction.
 * The right button does nothing.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.utils.DialogUtils;
import com.baidu.sapi2.result.GetUserInfoResult;

final class GuideMobileNumberDelegate implements DialogUtils.SetMoberNumberDialogDelegate {

    final GuideUserInfoCallback parent;
    final GetUserInfoResult userInfo;

    GuideMobileNumberDelegate(GuideUserInfoCallback parent, GetUserInfoResult userInfo) {
        this.parent = parent;
        this.userInfo = userInfo;
    }

    @Override
    public void finishUserAccountCenter() {
        parent.activity.goUpgradeAccount(userInfo);
    }

    @Override
    public void onClickLeftButton() {
        parent.activity.goUpgradeAccount(userInfo);
    }

    @Override
    public void onClickRightButton() {
    }
}
