/*
 * When the hide animation started by HidePanelClickListener ends, it posts a HidePanelTask on the
 * control panel layout, set to run 50 ms later, which sets the panel GONE. Start, cancel and
 * repeat events do nothing.
 */
package com.valvirex.vulture.activity.control;

import android.animation.Animator;

final class HideAnimationListener implements Animator.AnimatorListener {
    final HidePanelClickListener clickListener;

    HideAnimationListener(HidePanelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {


    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.clickListener.activity.controlPanelLayout.postDelayed(new HidePanelTask(this), 50);


    }

    @Override
    public void onAnimationCancel(Animator animation) {


    }

    @Override
    public void onAnimationRepeat(Animator animation) {


    }
}
