/*
 * When a fade animation ends, makes the message text visible and starts typing out the current
 * notification title into it. Start and repeat events are ignored.
 */
package com.valvirex.vulture.activity.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that shows the message text once the animation ends.
 */
final class ChatboxFadeInListener implements Animation.AnimationListener {
    final ChatboxView owner;

    ChatboxFadeInListener(ChatboxView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.messageTV.setVisibility(View.VISIBLE);
        this.owner.typeText(this.owner.notification.getTitle(), 1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
