/*
 * Grows the dialog background from a fixed start height to the full dialog container height, so
 * that extra content fits. On the last frame it fades in the message area and, if there are any
 * buttons, the buttons.
 */
package com.valvirex.vulture.activity.main;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

/**
 * Animation listener for expanding the background height to show more detail.
 */
final class ChatboxHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ChatboxView owner;
    /**
     * Mask height when the growth began; it stays fixed, so each frame's height is computed from
     * this base rather than from the previous frame.
     */
    final int startHeight;

    ChatboxHeightAnimatorListener(ChatboxView view, int i) {
        this.owner = view;
        this.startHeight = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.dialogMask.getLayoutParams();
        // The remaining gap is scaled by the animated value. For example, a start of 200 px, a
        // container of 500 px and a value of 0.5 give 150, so the height becomes 350.
        int targetHeight = (int) (((float) (this.owner.dialogContainer.getHeight() - this.startHeight)) * ((Float) animation.getAnimatedValue()).floatValue());
        ChatboxView.LOGGER.info("======startHeight====>" + this.owner.dialogContainer.getHeight());
        ChatboxView.LOGGER.info("======startHeight====>" + this.startHeight);
        layoutParams.height = targetHeight + this.startHeight;
        this.owner.dialogMask.setLayoutParams(layoutParams);
        if (animation.getAnimatedFraction() == 1.0f) {
            // Cleared once the mask reaches full height; the fade-in below then runs over the
            // owner's shared animDuration.
            this.owner.contentExpanded = false;
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration((long) ChatboxView.animDuration);
            this.owner.messageLl.setVisibility(View.VISIBLE);
            this.owner.messageLl.startAnimation(alphaAnimation);
            // Buttons are faded in only when btnLayout already holds child views.
            if (this.owner.btnLayout.getChildCount() > 0) {
                this.owner.fadeInButtons();
            }
        }
    }
}
