/*
 * Marks the controller's player as prepared. It starts playback only if the player is not already
 * playing and the controller is not paused, so a pause set during preparation keeps playback
 * stopped.
 */
package com.valvirex.vulture.activity.call;

import android.media.MediaPlayer;

final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final CallMediaController controller;

    MediaPreparedListener(CallMediaController callMediaController) {
        this.controller = callMediaController;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.controller.prepared = true;
        if (!this.controller.mediaPlayer.isPlaying() && !this.controller.paused) {
            CallMediaController.logger.info("onPrepared media start");
            mediaPlayer.start();
        }

    }
}
