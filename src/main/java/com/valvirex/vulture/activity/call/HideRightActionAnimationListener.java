/*
 * Animation listener that makes mRightActionLayout INVISIBLE, keeping its layout space, once its
 * hide animation ends. Start and repeat events are ignored.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;
import android.view.animation.Animation;

final class HideRightActionAnimationListener implements Animation.AnimationListener {
    final Toolbar toolbar;

    HideRightActionAnimationListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finished animation is detached from the layout itself before its visibility is set.
        toolbar.mRightActionLayout.clearAnimation();
        toolbar.mRightActionLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
