/*
 * Drives the collapse of the chatbox dialog background on each frame of a ValueAnimator. It
 * shrinks the mask's width, and briefly its height, by the animated value. Early in the run it
 * clears the message and button content. On the last frame it hides the mask, cancels the pending
 * auto-dismiss, returns the icon to idle and asks the owner for the next queued notification. The
 * animator must be the one this listener is registered on, because the listener cancels it.
 */
package com.valvirex.vulture.activity.main;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Animation listener for collapsing the chatbox dialog background.
 * Shrinks the dialog background, then hides the dialog after animation ends.
 */
final class ChatboxCollapseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ChatboxView owner;
    final ValueAnimator animator;
    /**
     * -1 means the starting width has not been read yet; it is read on the first frame and then
     * kept for the rest of the collapse.
     */
    private float startWidth = -1f;

    ChatboxCollapseAnimatorListener(ChatboxView view, ValueAnimator animator) {
        this.owner = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.owner.dialogMask.getLayoutParams();
        // Width is the background's width when the collapse began times the animated value.
        if (this.startWidth < 0f) {
            this.startWidth = (float) this.owner.dialogMask.getWidth();
        }
        // Using the saved start width keeps the shrink linear, for example 600 px at value 0.5
        // gives 300 px, instead of compounding on a width already reduced by earlier frames.
        float selfWidth = this.startWidth;
        float animatedFraction = ((Float) animation.getAnimatedValue()).floatValue();
        lp.width = (int) (selfWidth * animatedFraction);
        // Only during the first 20% of the animation time is the height scaled by the animated
        // value, capped at 1. After that the factor is 1, so the height is set to the mask's
        // current height.
        if (animation.getAnimatedFraction() <= 0.2f) {
            animatedFraction = ((Float) animation.getAnimatedValue()).floatValue();
            if (!(animatedFraction <= 1.0f)) {
                animatedFraction = 1.0f;
            }
        } else {
            animatedFraction = 1.0f;
        }
        lp.height = (int) (animatedFraction * ((float) this.owner.dialogMask.getHeight()));
        ChatboxView.LOGGER.info("==111===params.height ======>" + lp.height);
        this.owner.dialogMask.setLayoutParams(lp);
        // Runs once at 10% of the animation time: after the first pass messageLayout is GONE, so
        // the condition stops matching.
        if (animation.getAnimatedFraction() >= 0.1f && this.owner.messageLayout.getVisibility() == View.VISIBLE) {
            this.owner.btnLayout.removeAllViews();
            this.owner.messageLl.removeAllViews();
            this.owner.messageTV.setVisibility(View.GONE);
            this.owner.messageLayout.setVisibility(View.GONE);
        }
        // Final frame: isPlaying is cleared before showNextNotification runs, and the pending
        // updateRunnable is removed, so an auto-dismiss scheduled for the old message cannot fire
        // against the next one.
        if (animation.getAnimatedFraction() == 1.0f) {
            this.owner.isPlaying = false;
            this.animator.cancel();
            this.owner.dialogMask.setVisibility(View.GONE);
            this.owner.handler.removeCallbacks(this.owner.updateRunnable);
            this.owner.startIdleAnimation();
            this.owner.showNextNotification();
        }
    }
}
