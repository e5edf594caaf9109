/*
 * Applies the Duer register result to UpgradeAccountActivity. On success it stores the returned
 * profile and phone, asks for a mobile number when none came back, and posts showMaskedPhoneNumber
 * to the UI thread.
 */
package com.valvirex.vulture.activity.account_upgrade;

import android.text.TextUtils;

import com.valvirex.vulture.business.upgradeDuer.IUpgradeDuerCallBack;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;

/**
 * finishOnFailure decides whether a failure reaches showRetryDialog. registering is cleared on
 * both outcomes.
 */
final class DuerRegisterCallback implements IUpgradeDuerCallBack {

    final UpgradeAccountActivity activity;
    final boolean finishOnFailure;

    DuerRegisterCallback(UpgradeAccountActivity activity, boolean finishOnFailure) {
        this.activity = activity;
        this.finishOnFailure = finishOnFailure;
    }

    @Override
    public void requestFailed() {
        activity.logger.info("duerRegister >>> requestFailed");
        if (finishOnFailure) {
            activity.showRetryDialog();
        }
        activity.duerRegisterRequesting = false;
    }

    @Override
    public void requestSucc(Object obj) {
        activity.logger.info("duerRegister >>> requestSucc");
        activity.duerRegisterRequesting = false;
        // duerRegisterDone is set even when the reply carries no phone number.
        activity.duerRegisterDone = true;

        UpgradeDuerControler.DuerRegisterResult result = (UpgradeDuerControler.DuerRegisterResult) obj;
        activity.userProfile = result.userProfile;
        if (TextUtils.isEmpty(result.phone)) {
            // The dialog's delegate calls requestDuerRegister again with the same finishOnFailure
            // once the account center finishes.
            activity.showSetMobileNumberDialog(new RegisterMobileNumberDelegate(this, finishOnFailure));
            // The number is set to empty instead of keeping an older value, so
            // showMaskedPhoneNumber sees no number in this case.
            activity.phoneNumber = "";
        } else {
            activity.phoneNumber = result.phone;
        }
        activity.runOnUiThread(new RegisterFinishRunnable(this));
    }

}
