/*
 * Dialog callback for LoginActivity whose click method ignores both buttons, so neither choice
 * leads to any further step on the login screen.
 */
package com.valvirex.vulture.activity.login;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class LoginEmptyDialogListener implements AlertDialogCallback {

    final LoginActivity activity;

    LoginEmptyDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean okClicked) {

    }
}
