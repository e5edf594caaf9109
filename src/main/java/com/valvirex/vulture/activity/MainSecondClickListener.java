package com.valvirex.vulture.activity;

import android.view.View;

/**
 * The empty state's number button opens adding a device by number.
 */
final class MainSecondClickListener implements View.OnClickListener {
    final Main2Activity activity;

    MainSecondClickListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddNemo();
    }
}
