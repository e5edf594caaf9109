/*
 * Animation listener that makes mRightActionLayout VISIBLE once its show animation ends. Start and
 * repeat events are ignored.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;
import android.view.animation.Animation;

final class ShowRightActionAnimationListener implements Animation.AnimationListener {
    final Toolbar toolbar;

    ShowRightActionAnimationListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finished animation is detached from the layout itself before its visibility is set.
        toolbar.mRightActionLayout.clearAnimation();
        toolbar.mRightActionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
