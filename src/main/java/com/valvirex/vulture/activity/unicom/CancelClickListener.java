/*
 * Click handler for the chooser's cancel button; it closes MultiAccountChooseActivity without
 * starting verification or login.
 */
package com.valvirex.vulture.activity.unicom;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final MultiAccountChooseActivity activity;

    CancelClickListener(MultiAccountChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
