/*
 * Animation listener that makes mTopLayout INVISIBLE, keeping its layout space, once its hide
 * animation ends. Start and repeat events are ignored.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;
import android.view.animation.Animation;

final class HideTopLayoutAnimationListener implements Animation.AnimationListener {
    final Toolbar toolbar;

    HideTopLayoutAnimationListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finished animation is detached from the layout itself before its visibility is set.
        toolbar.mTopLayout.clearAnimation();
        toolbar.mTopLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
