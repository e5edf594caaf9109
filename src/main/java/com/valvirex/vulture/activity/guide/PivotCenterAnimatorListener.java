/*
 * Centres the helper layout's pivot when an animation starts, and moves the guide to its next
 * process step when it ends.
 */
package com.valvirex.vulture.activity.guide;

import android.animation.Animator;

final class PivotCenterAnimatorListener implements Animator.AnimatorListener {
    final GuideActivity activity;

    PivotCenterAnimatorListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.helperLayout.setPivotX(activity.helperLayout.getWidth() / 2);
        activity.helperLayout.setPivotY(activity.helperLayout.getHeight() / 2);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Advancing only on end keeps the next step from starting while the helper is still
        // animating.
        activity.nextProcess();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
