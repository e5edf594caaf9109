/*
 * Reacts to the end of a chatbox icon animation by starting the next icon animation. The owner's
 * dialogShowing flag picks the receive animation if set and the idle animation if not. The
 * iconAnimating flag is then cleared. Start and repeat events do nothing.
 */
package com.valvirex.vulture.activity.main;

import android.view.animation.Animation;

/**
 * Animation listener that updates chatbox state when the icon animation ends.
 */
final class ChatboxAnimationEndListener implements Animation.AnimationListener {
    final ChatboxView owner;

    ChatboxAnimationEndListener(ChatboxView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.owner.dialogShowing) {
            this.owner.startReceiveAnimation();
        } else {
            this.owner.startIdleAnimation();
        }
        // Cleared after the next animation has been started, so iconAnimating is false once this
        // callback returns.
        this.owner.iconAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
