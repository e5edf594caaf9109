/*
 * Animation listener for an AddOther view: when the animation ends it clears it and makes the view
 * VISIBLE. Start and repeat do nothing.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;
import android.view.animation.Animation;

final class AddOtherShowListener implements Animation.AnimationListener {
    final AddOther owner;

    AddOtherShowListener(AddOther owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        owner.clearAnimation();
        owner.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
