package com.valvirex.vulture.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Passes each change to onNameChanged, which checks and trims it; the sure button is enabled only
 * while a name is entered.
 */
final class FaceNameTextWatcher implements TextWatcher {
    final FaceNameActivity activity;
    final View sureButton;

    FaceNameTextWatcher(FaceNameActivity baseactivity, View sureButton) {
        activity = baseactivity;
        this.sureButton = sureButton;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        activity.onNameChanged(s.toString());
        sureButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
