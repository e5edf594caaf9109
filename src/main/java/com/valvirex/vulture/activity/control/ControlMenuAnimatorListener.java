/*
 * Animator callbacks for the older remote-control menu: when an animation starts, the menu
 * button's text is cleared. When it ends, the toolbar panel and mark image become INVISIBLE, which
 * hides them but keeps their layout space.
 */
package com.valvirex.vulture.activity.control;

import android.animation.Animator;
import android.view.View;

final class ControlMenuAnimatorListener implements Animator.AnimatorListener
{

    final RemoteControllingActivity activity;

    ControlMenuAnimatorListener(RemoteControllingActivity paramRemoteControllingActivity) {
        this.activity = paramRemoteControllingActivity;
    }

    public void onAnimationCancel(Animator paramAnimator)
    {
    }

    public void onAnimationEnd(Animator paramAnimator)
    {
        this.activity.toolbarPanel.setVisibility(View.INVISIBLE);
        this.activity.markImage.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animator paramAnimator)
    {
    }

    public void onAnimationStart(Animator paramAnimator)
    {
        this.activity.menuButton.setText("");
    }
}
