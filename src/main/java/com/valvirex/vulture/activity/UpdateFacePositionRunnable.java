/*
 * Saves the center button's current x into centerButtonX, then calls initAnimators and then
 * startScan, so both run after the position is stored.
 */
package com.valvirex.vulture.activity;

final class UpdateFacePositionRunnable implements Runnable {
    final FaceDetectionActivity activity;

    UpdateFacePositionRunnable(FaceDetectionActivity facedetectionactivity) {
        activity = facedetectionactivity;
    }

    public void run() {
        activity.centerButtonX = activity.centerButton.getX();
        activity.initAnimators();
        activity.startScan();
    }
}
