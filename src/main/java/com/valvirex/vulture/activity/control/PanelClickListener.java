/*
 * Shows the control panel on click. postViewAfterLayout is called with the panel and screen
 * layouts, then a ShowPanelTask posted on the panel 10 ms later makes it VISIBLE.
 */
package com.valvirex.vulture.activity.control;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {

    final RemoteNewControllingActivity activity;

    PanelClickListener(
            RemoteNewControllingActivity activity
    ) {


        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        RemoteNewControllingActivity.postViewAfterLayout(activity.controlPanelLayout, activity.remoteScreenLayout);

        activity.controlPanelLayout.postDelayed(new ShowPanelTask(this), 10);

    }

}
