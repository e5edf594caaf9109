/*
 * Alert listener for UpgradeLoginActivity. The right button opens the forgotten-password screen,
 * and the left button does nothing here.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class UpgradeLoginAlertListener implements AlertDialogCallback {

    final UpgradeLoginActivity activity;

    UpgradeLoginAlertListener(UpgradeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean left) {
        if (!left) {
            activity.goForgetPwdActivity();
        }
    }
}
