/*
 * Callback of the reset screen's exit dialog: a click with okClicked false finishes
 * ResetPwdActivity, while an ok click keeps the user on the screen.
 */
package com.valvirex.vulture.activity.login;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class ResetPwdExitDialogListener implements AlertDialogCallback {

    final ResetPwdActivity activity;

    ResetPwdExitDialogListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean okClicked) {
        if (!okClicked) {
            activity.finish();
        }
    }
}
