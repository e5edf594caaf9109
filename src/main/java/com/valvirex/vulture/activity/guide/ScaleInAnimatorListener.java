/*
 * Prepares the helper layout to scale in from its top centre, stopping any running bounce first,
 * and starts the talk bubble at step 0 once the scale-in ends.
 */
package com.valvirex.vulture.activity.guide;

import android.animation.Animator;

final class ScaleInAnimatorListener implements Animator.AnimatorListener {
    final GuideActivity activity;

    ScaleInAnimatorListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.helperLayout.setPivotX(activity.helperLayout.getWidth() / 2);
        activity.helperLayout.setPivotY(0);
        // The bounce animator also moves helperLayout, so it is cancelled before the scale-in
        // takes over.
        if (activity.bounceAnimator != null) {
            activity.bounceAnimator.cancel();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animateTalkStep(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
