/*
 * When the avatar-hiding animation ends, removes the helper mark from layout and starts the talk
 * bubble at step 0.
 */
package com.valvirex.vulture.activity.guide;

import android.animation.Animator;
import android.view.View;

final class HideAvatarAnimatorListener implements Animator.AnimatorListener {
    final GuideActivity activity;

    HideAvatarAnimatorListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 隐藏助手图
        activity.helperMark.setVisibility(View.GONE);
        // 气泡动画
        activity.animateTalkStep(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
