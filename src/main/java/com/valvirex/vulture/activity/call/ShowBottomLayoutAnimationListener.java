/*
 * Animation listener that makes bottomLayout VISIBLE once the show animation ends. Start and
 * repeat events are ignored.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;
import android.view.animation.Animation;

final class ShowBottomLayoutAnimationListener implements Animation.AnimationListener {
    final Toolbar toolbar;

    ShowBottomLayoutAnimationListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared on the toolbar view itself, not on bottomLayout.
        toolbar.clearAnimation();
        toolbar.bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
