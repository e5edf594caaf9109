package com.valvirex.vulture.activity;

import android.view.View;

/**
 * A tap outside the input hides the keyboard.
 */
final class FaceNameClickListener implements View.OnClickListener {
    final FaceNameActivity activity;

    FaceNameClickListener(FaceNameActivity baseactivity) {
        activity = baseactivity;
    }

    public void onClick(View view) {
        activity.hideKeyboard();
    }
}
