/*
 * A deferred task that pauses the owner fragment's video preview when it runs. It does nothing
 * while that preview is still null.
 */
package com.valvirex.vulture.activity.main;

final class PendingActionRunnable implements Runnable {
    final FamilyPageFragment owner;

    PendingActionRunnable(FamilyPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.videoPreView != null) {
            owner.videoPreView.pausePreview();
        }
    }
}
