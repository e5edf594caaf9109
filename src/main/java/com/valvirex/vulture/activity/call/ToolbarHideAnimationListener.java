/*
 * Sets the toolbar to GONE when the hide animation ends, but only if toolbarState is still 0. If
 * another state was set while the animation ran, the view is left as it is.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;
import android.view.animation.Animation;

final class ToolbarHideAnimationListener implements Animation.AnimationListener {
    final Toolbar toolbar;

    ToolbarHideAnimationListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (toolbar.toolbarState == 0) {
            toolbar.clearAnimation();
            toolbar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
