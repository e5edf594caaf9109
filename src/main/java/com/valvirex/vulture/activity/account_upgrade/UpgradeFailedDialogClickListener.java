package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class UpgradeFailedDialogClickListener implements AlertDialogCallback {

    final UpgradeFailedRetryTask task;

    UpgradeFailedDialogClickListener(UpgradeFailedRetryTask task) {
        this.task = task;
    }

    /**
     * Either button sets the upgrade state to true, because leftButton is ignored.
     */
    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean leftButton) {
        task.activity.setUpgradeState(true);
    }

}
