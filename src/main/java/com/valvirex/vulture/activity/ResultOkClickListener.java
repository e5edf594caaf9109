/*
 * Ends the no-face screen on click, setting RESULT_OK first so the calling activity's
 * onActivityResult sees success.
 */
package com.valvirex.vulture.activity;

import android.app.Activity;
import android.view.View;

final class ResultOkClickListener implements View.OnClickListener {
    final NoFaceActivity activity;

    ResultOkClickListener(NoFaceActivity baseactivity) {
        activity = baseactivity;
    }

    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
