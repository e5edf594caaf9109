/*
 * Animation listener for an AddOtherConference view. When an animation ends while the owner's
 * shown flag is false, it clears the animation and sets the view to GONE, which frees its layout
 * space. Start and repeat do nothing.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;
import android.view.animation.Animation;

final class AddOtherConferenceAnimationListener implements Animation.AnimationListener {
    final AddOtherConference owner;

    AddOtherConferenceAnimationListener(AddOtherConference owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        if (!owner.shown) {
            owner.clearAnimation();
            owner.setVisibility(View.GONE);
        }
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
