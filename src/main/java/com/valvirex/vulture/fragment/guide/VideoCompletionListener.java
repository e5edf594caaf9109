/*
 * Restores the play button of a GuideVideoFragment when its player reaches the end, which sets
 * playState to 3.
 */
package com.valvirex.vulture.fragment.guide;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener{

    final GuideVideoFragment videoFragment;

    VideoCompletionListener(GuideVideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        videoFragment.showPlayButton();
    }

}
