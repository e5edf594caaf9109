/*
 * Toggles playback of a GuideVideoFragment from its play icon. Pausing shows the icon again, while
 * starting hides it, keeps the screen on and sets playState to 2.
 */
package com.valvirex.vulture.fragment.guide;

import android.view.View;

import com.eldeza.xiaodu.R;

final class VideoPlayClickListener implements View.OnClickListener {

    final GuideVideoFragment videoFragment;

    VideoPlayClickListener(GuideVideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public void onClick(View v) {
        if (videoFragment.mediaPlayer.isPlaying()) {
            videoFragment.mediaPlayer.pause();
            videoFragment.playView.setImageResource(R.drawable.ic_guide_video_play);
            videoFragment.playView.setKeepScreenOn(false);
        } else {
            videoFragment.playView.setImageResource(0);
            videoFragment.playView.setKeepScreenOn(true);
            // Without a surface, the player is not started here; making the surface visible lets
            // surfaceCreated run startPlayback later.
            if (!videoFragment.surfaceReady) {
                videoFragment.surfaceView.setVisibility(View.VISIBLE);
            } else {
                videoFragment.mediaPlayer.start();
            }
            videoFragment.playState = 2;
        }
        // The background image is hidden in both cases, including after a pause.
        videoFragment.backgroundView.setVisibility(View.GONE);
    }

}
