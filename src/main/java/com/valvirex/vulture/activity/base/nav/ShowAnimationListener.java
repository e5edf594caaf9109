/*
 * Ends the fade-in started by setNavigationBarLeftAndRightItemShownWithAnimation. When the
 * animation finishes, it sets the left and right bar items VISIBLE, which the show and hide
 * methods then read as the current state.
 */
package com.valvirex.vulture.activity.base.nav;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
    final NavigationBarActivity activity;

    ShowAnimationListener(NavigationBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.getLeftItemView().setVisibility(View.VISIBLE);
        activity.getRightItemView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
