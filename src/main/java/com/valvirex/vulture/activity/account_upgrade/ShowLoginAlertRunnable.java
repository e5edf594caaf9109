/*
 * When run, shows a one-button alert with the given message on UpgradeLoginActivity.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.eldeza.xiaodu.R;

final class ShowLoginAlertRunnable implements Runnable {

    final UpgradeLoginActivity activity;
    final String message;

    ShowLoginAlertRunnable(UpgradeLoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Skipped while the activity is finishing, so the dialog is never attached to an activity
        // that is being torn down.
        if (!activity.isFinishing()) {
            CustomAlertDialog loginAlert = new CustomAlertDialog(activity);
            loginAlert
                    .setTitleText(activity.getString(R.string.dialog_alert_title))
                    .setMessage(message)
                    .setLeftText(activity.getString(R.string.sure))
                    .show();
        }
    }
}
