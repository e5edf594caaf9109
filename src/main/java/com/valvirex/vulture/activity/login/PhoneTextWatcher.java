package com.valvirex.vulture.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Sending a code needs a phone number and no running countdown; the submit button follows all fields.
 */
final class PhoneTextWatcher implements TextWatcher {

    final RegisterActivity activity;

    PhoneTextWatcher(RegisterActivity activity) {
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
        activity.sendCodeButton.setEnabled(!TextUtils.isEmpty(s) && !activity.countdownRunning);
        activity.updateSubmitButton();
    }
}
