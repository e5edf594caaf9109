/*
 * Animator listener for the face detection screen that hides the scan view at start and re-enables
 * the left, center and right buttons at the end.
 */
package com.valvirex.vulture.activity;

import android.animation.Animator;
import android.view.View;

final class ControlsEnableAnimatorListener implements Animator.AnimatorListener {
    final FaceDetectionActivity activity;

    ControlsEnableAnimatorListener(FaceDetectionActivity facedetectionactivity) {
        activity = facedetectionactivity;
    }

    public void onAnimationCancel(Animator animator) {
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel, so the buttons are re-enabled on
     * cancel as well as on a normal finish.
     */
    public void onAnimationEnd(Animator animator) {
        activity.leftButton.setEnabled(true);
        activity.centerButton.setEnabled(true);
        activity.rightButton.setEnabled(true);
    }

    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * The scan view turns INVISIBLE, so it keeps its layout space.
     */
    public void onAnimationStart(Animator animator) {
        activity.scanView.setVisibility(View.INVISIBLE);
    }
}
