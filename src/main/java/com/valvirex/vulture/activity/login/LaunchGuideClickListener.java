/*
 * Ends the launch guide on click: the activity first records that the guide was shown, then opens
 * the login screen.
 */
package com.valvirex.vulture.activity.login;

import android.view.View;

final class LaunchGuideClickListener implements View.OnClickListener {

    final LaunchUserGuideActivity activity;

    LaunchGuideClickListener(LaunchUserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.markGuideShown();
        activity.openLogin();
    }
}
