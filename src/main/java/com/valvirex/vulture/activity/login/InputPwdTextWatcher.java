package com.valvirex.vulture.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The complete button is enabled only while a new password is entered.
 */
final class InputPwdTextWatcher implements TextWatcher {

    final InputChangedPwdActivity activity;

    InputPwdTextWatcher(InputChangedPwdActivity activity) {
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
        activity.completeButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
