package com.valvirex.vulture.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The next button is enabled only while both the code and the new password hold text.
 */
final class ActivationCodeTextWatcher implements TextWatcher {

    final ResetPwdActivity activity;

    ActivationCodeTextWatcher(ResetPwdActivity activity) {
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
        activity.nextButton.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(activity.newPwdText.getText()));
    }
}
