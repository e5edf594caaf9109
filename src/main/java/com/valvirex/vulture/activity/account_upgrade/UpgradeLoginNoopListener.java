/*
 * Alert listener for UpgradeLoginActivity whose click handler does nothing for either button. The
 * activity it holds is never read.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class UpgradeLoginNoopListener implements AlertDialogCallback {

    final UpgradeLoginActivity activity;

    UpgradeLoginNoopListener(UpgradeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean left) {
    }
}
