/*
 * Runnable whose only effect when run is to call pauseMediaPlayer on the shared
 * CallMediaController.
 */
package com.valvirex.vulture.activity.call;

final class CallMediaStartRunnable implements Runnable {
    final CallMediaController controller;

    CallMediaStartRunnable(CallMediaController callMediaController) {
        this.controller = callMediaController;
    }

    @Override
    public void run() {
        controller.pauseMediaPlayer();
    }
}
