/*
 * Click handler that hides the control panel. It passes the panel and the remote screen layout to
 * RemoteNewControllingActivity.postAnimatedView together with a HideAnimationListener, which sets
 * the panel GONE after the animation ends.
 */
package com.valvirex.vulture.activity.control;

import android.view.View;

final class HidePanelClickListener implements View.OnClickListener {

    final RemoteNewControllingActivity activity;

    HidePanelClickListener(RemoteNewControllingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RemoteNewControllingActivity.postAnimatedView(this.activity.controlPanelLayout,
                this.activity.remoteScreenLayout, new HideAnimationListener(this));


    }


}
