/*
 * Starts the helper's talk animation either when the flag animation begins or when it ends, as
 * chosen by the reverse flag.
 */
package com.valvirex.vulture.activity.guide;

import android.animation.Animator;

final class FlagAnimatorListener implements Animator.AnimatorListener {
    final GuideActivity activity;
    final boolean reverse;

    FlagAnimatorListener(GuideActivity guideActivity, boolean reverse) {
        this.activity = guideActivity;
        this.reverse = reverse;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Forward runs start talking at once; reverse runs wait for onAnimationEnd.
        if (!reverse) {
            activity.startTalkAnimation();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (reverse) {
            activity.startTalkAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
