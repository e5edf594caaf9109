/*
 * Dialog callback for LoginActivity that opens the forgotten-password flow through
 * goForgetPassword when okClicked is false; an ok click does nothing here.
 */
package com.valvirex.vulture.activity.login;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class LoginRetryDialogListener implements AlertDialogCallback {

    final LoginActivity activity;

    LoginRetryDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean okClicked) {
        if (!okClicked) {
            activity.goForgetPassword();
        }
    }
}
