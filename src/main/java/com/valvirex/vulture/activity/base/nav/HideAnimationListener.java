/*
 * Ends the fade-out started by setNavigationBarLeftAndRightItemHiddenWithAnimation. Once the
 * animation finishes, it makes the left and right bar items INVISIBLE, which keeps their layout
 * space, so they stay hidden after the alpha animation ends.
 */
package com.valvirex.vulture.activity.base.nav;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final NavigationBarActivity activity;

    HideAnimationListener(NavigationBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.getLeftItemView().setVisibility(View.INVISIBLE);
        activity.getRightItemView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
