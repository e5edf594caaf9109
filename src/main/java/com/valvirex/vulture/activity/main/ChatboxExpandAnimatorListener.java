/*
 * Grows the chatbox dialog background from nothing to the size of the dialog container on each
 * frame of a ValueAnimator. When growth completes it reveals the message, types out the
 * notification title, and schedules the automatic dismissal using the notification's show time.
 * The animator must be the one this listener is registered on, because the listener cancels it on
 * the last frame.
 */
package com.valvirex.vulture.activity.main;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Animation listener for expanding the chatbox dialog background with text content.
 */
final class ChatboxExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ChatboxView owner;
    final ValueAnimator animator;

    ChatboxExpandAnimatorListener(ChatboxView view, ValueAnimator animator) {
        this.owner = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.dialogMask.getLayoutParams();
        int width = this.owner.dialogContainer.getWidth();
        float animatedFraction = ((Float) animation.getAnimatedValue()).floatValue();
        layoutParams.width = (int) (((float) width) * animatedFraction);
        // Height grows 1/0.3 times faster than width and is capped at 1. The mask reaches full
        // container height at value 0.3; for example, value 0.15 gives half the height.
        float height = ((Float) animation.getAnimatedValue()).floatValue() / 0.3f;
        if (!(height <= 1.0f)) {
            height = 1.0f;
        }
        layoutParams.height = (int) (((float) this.owner.dialogContainer.getHeight()) * height);
        ChatboxView.LOGGER.info("mDialogContainer  3++: " + this.owner.dialogContainer.getHeight() + " ::" + this.owner.dialogContainer.getWidth());
        // While the mask is shorter than the avatar, the top margin centres it on the avatar. For
        // example, an avatar of 100 px and a height of 40 px give a margin of 50 - 20 = 30.
        if (layoutParams.height < this.owner.avatarImg.getHeight()) {
            layoutParams.topMargin = (this.owner.avatarImg.getHeight() / 2) - (layoutParams.height / 2);
        } else {
            layoutParams.topMargin = 0;
        }
        ChatboxView.LOGGER.info("==222===params.height ======>" + layoutParams.height);
        this.owner.dialogMask.setLayoutParams(layoutParams);
        if (animation.getAnimatedFraction() == 1.0f) {
            this.animator.cancel();
            this.owner.messageLayout.setVisibility(View.VISIBLE);
            this.owner.messageTV.setVisibility(View.VISIBLE);
            this.owner.typeText(this.owner.notification.getTitle(), 1);
            // Cleared here, so when the icon animation next ends ChatboxAnimationEndListener
            // starts the idle animation rather than the receive animation.
            this.owner.dialogShowing = false;
            // With a positive show time, a message with no buttons closes after exactly that time
            // and hides the button area. A message with buttons gets a fixed 8000 ms delay
            // instead. A show time of zero or less cancels any pending close, so the message stays
            // until something else dismisses it.
            if (this.owner.notification.getShowTime() > 0) {
                if (this.owner.notification.getButtons() == null || this.owner.notification.getButtons().size() <= 0) {
                    this.owner.handler.postDelayed(this.owner.updateRunnable, (long) this.owner.notification.getShowTime());
                    this.owner.btnLayout.setVisibility(View.GONE);
                    this.owner.dialogBottomView.setVisibility(View.GONE);
                    return;
                }
                this.owner.handler.postDelayed(this.owner.updateRunnable, 8000);
                return;
            }
            this.owner.handler.removeCallbacks(this.owner.updateRunnable);
        }
    }
}
