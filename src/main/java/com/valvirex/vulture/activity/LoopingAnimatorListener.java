/*
 * Keeps the face scan animation looping: each end restarts scanAnimator unless a cancel came since
 * the last start, and each start shows the scan view.
 */
package com.valvirex.vulture.activity;

import android.animation.Animator;
import android.view.View;

final class LoopingAnimatorListener implements Animator.AnimatorListener {
    final FaceDetectionActivity activity;
    private boolean cancelled;

    LoopingAnimatorListener(FaceDetectionActivity facedetectionactivity) {
        activity = facedetectionactivity;
        cancelled = false;
    }

    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    public void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so this flag is what stops a
        // cancelled run from restarting.
        if (!cancelled) {
            activity.scanAnimator.start();
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * Resets the cancel flag so a later start loops again.
     */
    public void onAnimationStart(Animator animator) {
        cancelled = false;
        activity.scanView.setVisibility(View.VISIBLE);
    }
}
