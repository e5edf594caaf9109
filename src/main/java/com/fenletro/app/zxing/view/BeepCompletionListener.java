package com.fenletro.app.zxing.view;

import android.media.MediaPlayer;

/**
 * When the beep has finished playing, rewind to queue up another one.
 */
final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    final MipcaCaptureView view;

    BeepCompletionListener(MipcaCaptureView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Rewinding lets the same prepared player start again on the next scan.
        mediaPlayer.seekTo(0);
    }

}
