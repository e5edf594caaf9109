/*
 * Chains the helper's talk-bubble animation steps: the listener for one step starts the next one
 * on GuideActivity when its animation ends. Index -1 marks the bubble background's entry step,
 * which first resets the background to full alpha at 70% scale.
 */
package com.valvirex.vulture.activity.guide;

import android.animation.Animator;

final class IndexAnimatorListener implements Animator.AnimatorListener {
    final GuideActivity activity;
    final int targetIndex;

    IndexAnimatorListener(GuideActivity guideActivity, int i) {
        this.activity = guideActivity;
        this.targetIndex = i;
    }

    @Override
    public void onAnimationStart(Animator anim) {
        // Resetting here keeps a previous fade or shrink from showing at the start of the entry
        // step.
        if (targetIndex == -1) {
            // 将气泡背景放大缩小透明置位，准备展示气泡
            activity.helperBgLayout.setAlpha(1f);
            activity.helperBgLayout.setScaleX(0.7f);
            activity.helperBgLayout.setScaleY(0.7f);
        }
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        // The entry step jumps to step 1 (-1 + 2); any other index moves to the following step, so
        // 0 leads to 1 and 2 leads to 3.
        if (targetIndex == -1) {
            activity.animateTalkStep(targetIndex + 2);
        } else {
            activity.animateTalkStep(targetIndex + 1);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
