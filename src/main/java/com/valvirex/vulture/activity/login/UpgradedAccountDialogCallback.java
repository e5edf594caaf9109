/*
 * Dialog callback for ResetPwdActivity that starts the account login when the dialog's message was
 * the account-upgraded text.
 */
package com.valvirex.vulture.activity.login;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.eldeza.xiaodu.R;

final class UpgradedAccountDialogCallback implements AlertDialogCallback {

    final ResetPwdActivity activity;
    final String expectedText;

    UpgradedAccountDialogCallback(ResetPwdActivity activity, String expectedText) {
        this.activity = activity;
        this.expectedText = expectedText;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog,
                                         boolean cancelBtnOnClick) {
        // Runs for both buttons, so the decision rests only on the text: any message other than
        // account_upgraded leads to no action.
        if (expectedText
                .equals(activity.getResources().getString(R.string.account_upgraded))) {
            activity.startBaiduLogin();
        }
    }
}
