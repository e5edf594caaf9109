/*
 * On each click, copies the phone field's current text into the activity's phone field, then asks
 * the activity to send an activation code over the "sms" channel.
 */
package com.valvirex.vulture.activity.login;

import android.view.View;

final class ForgetPwdSmsClickListener implements View.OnClickListener {

    final ForgetPwdActivity activity;

    ForgetPwdSmsClickListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phone = activity.phoneNumberText.getText().toString();
        activity.sendActivationCode("sms");
    }
}
