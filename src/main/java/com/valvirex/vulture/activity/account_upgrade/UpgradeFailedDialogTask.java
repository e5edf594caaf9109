/*
 * When run, shows the upgrade-failed message in a dialog with a single confirm button. No callback
 * is set, so pressing the button starts nothing further, unlike UpgradeFailedRetryTask, which
 * retries registration.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.eldeza.xiaodu.R;

final class UpgradeFailedDialogTask implements Runnable {
    final UpgradeAccountActivity activity;

    UpgradeFailedDialogTask(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setMessage(activity.getString(R.string.str_upgrade_xiaodu_failed))
                .setLeftText(activity.getString(R.string.sure))
                .show();
    }
}
