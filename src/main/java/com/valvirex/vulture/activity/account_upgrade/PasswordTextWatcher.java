package com.valvirex.vulture.activity.account_upgrade;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Sign-in is enabled only while both the password and the account hold text.
 */
final class PasswordTextWatcher implements TextWatcher {

    final UpgradeLoginActivity activity;

    PasswordTextWatcher(UpgradeLoginActivity activity) {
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
        activity.signInText.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(activity.accountEdit.getText()));
    }
}
