/*
 * Confirm handler: with the left account chosen, it goes to the main activity and closes the
 * chooser; otherwise it shows the loading state and starts Unicom verification.
 */
package com.valvirex.vulture.activity.unicom;

import android.view.View;

final class MakeSureClickListener implements View.OnClickListener {

    final MultiAccountChooseActivity activity;

    MakeSureClickListener(MultiAccountChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.leftSelected) {
            activity.setLoading(true);
            activity.verifyUnicomAuth();
        } else {
            activity.goMainActivity();
            activity.finish();
        }
    }

}
