/*
 * Hands each next-button click to ResetPwdActivity.submitPasswordReset, which validates the
 * password and then sends the reset.
 */
package com.valvirex.vulture.activity.login;

import android.view.View;

final class ResetPwdNextStepListener implements View.OnClickListener {

    final ResetPwdActivity activity;

    ResetPwdNextStepListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPasswordReset();
    }
}
