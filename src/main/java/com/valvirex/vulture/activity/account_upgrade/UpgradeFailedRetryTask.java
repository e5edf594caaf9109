/*
 * Shows the same upgrade-failed dialog as UpgradeFailedDialogTask, but attaches
 * UpgradeFailedDialogClickListener so that pressing the button calls requestDuerRegister(true)
 * again. The listener is handed this task, and it reaches the activity through the task's field.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.eldeza.xiaodu.R;

final class UpgradeFailedRetryTask implements Runnable {
    final UpgradeAccountActivity activity;

    UpgradeFailedRetryTask(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
        alertDialog.setMessage(activity.getString(R.string.str_upgrade_xiaodu_failed))
                .setLeftText(activity.getString(R.string.sure))
                .setCallback(new UpgradeFailedDialogClickListener(this))
                .show();
    }
}
