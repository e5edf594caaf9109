/*
 * Keeps the helper bouncing by restarting bounceAnimator each time an animation ends, pivoting the
 * helper layout on its top centre while it runs.
 */
package com.valvirex.vulture.activity.guide;

import android.animation.Animator;

final class LoopAnimatorListener implements Animator.AnimatorListener {
    final GuideActivity activity;

    LoopAnimatorListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Pivot on the top edge, so any scaling happens from the top centre.
        activity.helperLayout.setPivotX(activity.helperLayout.getWidth() / 2);
        activity.helperLayout.setPivotY(0);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Other listeners cancel and set this animator, so it is checked for null before each
        // restart.
        if (activity.bounceAnimator != null) {
            activity.bounceAnimator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
