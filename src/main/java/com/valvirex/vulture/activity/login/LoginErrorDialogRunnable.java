/*
 * When run, shows the stored message in an alert dialog on LoginActivity, with the alert title and
 * a single "sure" button.
 */
package com.valvirex.vulture.activity.login;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.eldeza.xiaodu.R;

final class LoginErrorDialogRunnable implements Runnable {

    final LoginActivity activity;

    final String message;

    LoginErrorDialogRunnable(LoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The activity may already be finishing by the time this runs; in that case no dialog is
        // shown.
        if (!activity.isFinishing()) {
            new CustomAlertDialog(activity)
                    .setTitleText(activity.getString(R.string.dialog_alert_title))
                    .setMessage(message)
                    .setLeftText(activity.getString(R.string.sure))
                    .show();
        }
    }
}
