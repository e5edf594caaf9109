/*
 * Callback for the dialog built by UpgradeFailedRetryTask. It reaches the activity through the
 * task's field and calls requestDuerRegister(true) on it again.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class UpgradeFailedDialogClickListener implements AlertDialogCallback {

    final UpgradeFailedRetryTask task;

    UpgradeFailedDialogClickListener(UpgradeFailedRetryTask task) {
        this.task = task;
    }

    /**
     * Either button runs the registration again, because leftButton is ignored.
     */
    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean leftButton) {
        task.activity.requestDuerRegister(true);
    }

}
