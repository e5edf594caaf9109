package com.valvirex.vulture.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The submit button follows the password field together with the others.
 */
final class RegisterPasswordTextWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterPasswordTextWatcher(RegisterActivity activity) {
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
        activity.updateSubmitButton();
    }
}
