/*
 * Run from the panel view's queue by HideAnimationListener, it sets the control panel GONE,
 * reaching the activity through the listener's click listener.
 */
package com.valvirex.vulture.activity.control;

import android.view.View;

final class HidePanelTask implements Runnable {
    final HideAnimationListener animationListener;

    HidePanelTask(HideAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        animationListener.clickListener.activity.controlPanelLayout.setVisibility(View.GONE);
    }
}
