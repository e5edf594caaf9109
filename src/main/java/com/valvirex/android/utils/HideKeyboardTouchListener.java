package com.valvirex.android.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the soft keyboard when a view outside the text fields is touched; the touch goes on as usual.
 */
final class HideKeyboardTouchListener implements View.OnTouchListener {

    final Activity activity;

    HideKeyboardTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewUtils.hideSoftInput(activity);
        return false;
    }
}
