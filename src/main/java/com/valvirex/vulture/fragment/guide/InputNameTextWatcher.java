package com.valvirex.vulture.fragment.guide;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the confirm button only while the typed name holds more than white space.
 */
final class InputNameTextWatcher implements TextWatcher {
    final GuideInputNameFragment fragment;

    InputNameTextWatcher(GuideInputNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.confirmView.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
