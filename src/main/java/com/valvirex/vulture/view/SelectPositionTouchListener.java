package com.valvirex.vulture.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard on any touch of the page.
 */
final class SelectPositionTouchListener implements View.OnTouchListener {
    final SelectPositionItem item;

    SelectPositionTouchListener(SelectPositionItem item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (item.keyboardShown) {
            item.hideKeyboard();
        }
        // Returning false leaves the touch to the scroll view.
        return false;
    }
}
