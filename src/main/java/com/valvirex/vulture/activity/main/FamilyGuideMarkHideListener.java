/*
 * Runs the removal of the guide mark overlay in step with a fade-out animator. When the animation
 * starts, it draws a reveal bitmap for the stored rectangle into the overlay image. When the
 * animation ends, it removes the image from the content layout and clears the fragment's reference
 * to it. Both steps are skipped if the image is already null, so a repeated or late callback does
 * no harm.
 */
package com.valvirex.vulture.activity.main;

import android.animation.Animator;

/**
 * Animator listener for guide mark fade-out animation.
 */
final class FamilyGuideMarkHideListener implements Animator.AnimatorListener {
    final FamilyPageFragment owner;
    /**
     * Rectangle bounds passed unchanged to createRevealBitmap; they are fixed when the listener is
     * built.
     */
    final int left;
    final int top;
    final int right;
    final int bottom;

    FamilyGuideMarkHideListener(FamilyPageFragment fragment, int left, int top, int right, int bottom) {
        this.owner = fragment;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.owner.logger.info("hideGuideMark onAnimationStart");
        if (this.owner.revealImage != null) {
            this.owner.revealImage.setImageBitmap(this.owner.createRevealBitmap(this.left, this.top, this.right, this.bottom));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.owner.revealImage != null) {
            this.owner.contentLayout.removeView(this.owner.revealImage);
            // Nulling the reference also makes FamilyGuideMarkShowRunnable and later callbacks
            // skip their work.
            this.owner.revealImage = null;
        }
    }
}
