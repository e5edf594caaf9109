/*
 * Dialog callback for RegisterActivity: a click with okClicked false requests a verification code
 * over the "ivr" channel, while an ok click does nothing here.
 */
package com.valvirex.vulture.activity.login;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class RegisterIvrDialogListener implements AlertDialogCallback {

    final RegisterActivity activity;

    RegisterIvrDialogListener(RegisterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean okClicked) {
        if (!okClicked) {
            activity.requestVerificationCode("ivr");
        }
    }
}
