/*
 * Passes every click on its view to InputChangedPwdActivity.submitNewPassword and makes no checks
 * of its own.
 */
package com.valvirex.vulture.activity.login;

import android.view.View;

final class InputChangedPwdClickListener implements View.OnClickListener {

    final InputChangedPwdActivity activity;

    InputChangedPwdClickListener(InputChangedPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.submitNewPassword();
    }
}
