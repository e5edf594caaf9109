/*
 * Hides the soft keyboard of a GuideInputNameFragment whenever the view it is attached to is
 * touched.
 */
package com.valvirex.vulture.fragment.guide;

import android.view.MotionEvent;
import android.view.View;

final class KeyboardHideTouchListener implements View.OnTouchListener {

    final GuideInputNameFragment inputFragment;

    KeyboardHideTouchListener(GuideInputNameFragment inputFragment) {
        this.inputFragment = inputFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        inputFragment.hideKeyboard();
        // Returning false leaves the touch unconsumed, so normal handling continues.
        return false;
    }

}
