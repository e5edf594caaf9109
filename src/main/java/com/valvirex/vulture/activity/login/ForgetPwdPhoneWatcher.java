package com.valvirex.vulture.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The next button is enabled only while a phone number is entered.
 */
final class ForgetPwdPhoneWatcher implements TextWatcher {

    final ForgetPwdActivity activity;

    ForgetPwdPhoneWatcher(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nextButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
