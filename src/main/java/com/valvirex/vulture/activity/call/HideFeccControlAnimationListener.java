/*
 * Animation listener that makes feccControlLayout INVISIBLE, keeping its layout space, once the
 * hide animation ends. Start and repeat events are ignored.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;
import android.view.animation.Animation;

final class HideFeccControlAnimationListener implements Animation.AnimationListener {
    final Toolbar toolbar;

    HideFeccControlAnimationListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared on the toolbar view itself, not on feccControlLayout.
        toolbar.clearAnimation();
        toolbar.feccControlLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
