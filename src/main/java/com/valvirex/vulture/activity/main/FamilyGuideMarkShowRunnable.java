/*
 * Shows the guide mark overlay with a one-second fade from transparent to opaque. It sets the
 * overlay bitmap for the stored rectangle at the same time. It does nothing if the overlay image
 * has already been removed and its reference cleared.
 */
package com.valvirex.vulture.activity.main;

import android.animation.ObjectAnimator;

/**
 * Runnable to show the guide mark overlay image with fade-in animation.
 */
final class FamilyGuideMarkShowRunnable implements Runnable {
    final FamilyPageFragment owner;
    final int left;
    final int top;
    final int right;
    final int bottom;

    FamilyGuideMarkShowRunnable(FamilyPageFragment fragment, int left, int top, int right, int bottom) {
        this.owner = fragment;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        if (this.owner.revealImage != null) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.owner.revealImage, "alpha", new float[]{0.0f, 1.0f});
            alphaAnimator.setDuration(1000L);
            alphaAnimator.start();
            // The bitmap is set right after the fade starts, while the image is still near zero
            // alpha, so it appears through the fade.
            this.owner.revealImage.setImageBitmap(this.owner.createOverlayBitmap(this.left, this.top, this.right, this.bottom));
        }
    }
}
