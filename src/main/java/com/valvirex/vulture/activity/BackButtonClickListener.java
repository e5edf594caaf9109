/*
 * Forwards a click to the held activity's onClickBackButton; the listener keeps no state beyond
 * that reference.
 */
package com.valvirex.vulture.activity;

import android.view.View;

final class BackButtonClickListener implements android.view.View.OnClickListener {
    final BaseActivity activity;

    BackButtonClickListener(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    public void onClick(View view) {
        activity.onClickBackButton();
    }
}
