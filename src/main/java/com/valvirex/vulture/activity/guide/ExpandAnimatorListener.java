/*
 * Starts the helper's expand step by cancelling the bounce loop and putting the helper layout at
 * its top position, shrunk to 40% around its centre and made visible. When the animation ends, it
 * hands over to hideHelperMark on GuideActivity.
 */
package com.valvirex.vulture.activity.guide;

import android.animation.Animator;
import android.view.View;

final class ExpandAnimatorListener implements Animator.AnimatorListener {
    final GuideActivity activity;

    ExpandAnimatorListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Cancelling the bounce first keeps it from fighting the expand animation over the same
        // layout.
        if (activity.bounceAnimator != null) {
            // 暂停 bounce 动画
            activity.bounceAnimator.cancel();
        }
        activity.helperLayout.setPivotX(activity.helperLayout.getWidth() / 2);
        activity.helperLayout.setPivotY(activity.helperLayout.getHeight() / 2);
        activity.helperLayout.setY(activity.helperTopY);
        // 缩小 helper layout 并显示
        activity.helperLayout.setScaleX(0.4f);
        activity.helperLayout.setScaleY(0.4f);
        activity.helperLayout.setVisibility(View.VISIBLE);
        activity.helperMark.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.hideHelperMark();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
