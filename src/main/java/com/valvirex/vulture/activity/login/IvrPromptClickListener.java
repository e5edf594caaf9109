/*
 * Click listener in ResetPwdActivity that opens a cancel/confirm dialog for the IVR prompt, whose
 * answer goes to IvrPromptDialogCallback.
 */
package com.valvirex.vulture.activity.login;

import android.view.View;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.eldeza.xiaodu.R;

final class IvrPromptClickListener implements View.OnClickListener {

    final ResetPwdActivity activity;

    IvrPromptClickListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Setting activityVisible first stops ResendCountdownTask from opening its own IVR dialog
        // when the countdown reaches 30.
        activity.activityVisible = true;
        new CustomAlertDialog(activity).setMessage(activity.getString(R.string.IVR_prompt))
                .setLeftText(activity.getString(R.string.cancel)).setRightText
                (activity.getString(R.string.sure)).setCallback(new IvrPromptDialogCallback(this)).show();
    }
}
