package com.valvirex.vulture.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Typed text replaces a chosen preset: the preset is cleared once the input holds text.
 */
final class SelectPositionTextWatcher implements TextWatcher {
    final SelectPositionItem item;

    SelectPositionTextWatcher(SelectPositionItem item) {
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString().trim()) && item.selectedView != null) {
            item.selectedView.setSelected(false);
            item.selectedView = null;
        }
        item.updateSelection();
    }
}
