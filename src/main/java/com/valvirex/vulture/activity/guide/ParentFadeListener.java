package com.valvirex.vulture.activity.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the form visible when its fade-in starts, after the start delay.
 */
final class ParentFadeListener extends AnimatorListenerAdapter {

    final SecondGuideActivity activity;

    ParentFadeListener(SecondGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.parentLayout.setVisibility(View.VISIBLE);
    }
}
