/*
 * Animation listener for an AddOther view: when the animation ends it clears it and sets the view
 * INVISIBLE, so the view keeps its layout space. Start and repeat do nothing.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;
import android.view.animation.Animation;

final class AddOtherHideListener implements Animation.AnimationListener {

    final AddOther owner;

    AddOtherHideListener(AddOther owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        owner.clearAnimation();
        owner.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
