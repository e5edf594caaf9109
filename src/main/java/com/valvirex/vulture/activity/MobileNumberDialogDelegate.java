/*
 * Dialog delegate that reaches SplashActivity through the BdussInfoCallback it holds. Finishing
 * the account center or pressing the left button both continue to the upgrade guide, while the
 * right button does nothing here.
 */
package com.valvirex.vulture.activity;

import com.valvirex.vulture.utils.DialogUtils;

final class MobileNumberDialogDelegate implements DialogUtils.SetMoberNumberDialogDelegate {

    final BdussInfoCallback bdussCallback;

    MobileNumberDialogDelegate(BdussInfoCallback bdussCallback) {
        this.bdussCallback = bdussCallback;
    }

    @Override
    public void finishUserAccountCenter() {
        bdussCallback.activity.gotoUpgradeGuideActivity();
    }

    @Override
    public void onClickLeftButton() {
        bdussCallback.activity.gotoUpgradeGuideActivity();
    }

    @Override
    public void onClickRightButton() {

    }
}
