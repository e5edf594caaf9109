/*
 * Passes a click straight to the face-name activity's submitName method, which does the work.
 */
package com.valvirex.vulture.activity;

import android.view.View;

final class FaceNameSubmitClickListener implements View.OnClickListener {
    final FaceNameActivity activity;

    FaceNameSubmitClickListener(FaceNameActivity baseactivity) {
        activity = baseactivity;
    }

    public void onClick(View view) {
        activity.submitName();
    }
}
