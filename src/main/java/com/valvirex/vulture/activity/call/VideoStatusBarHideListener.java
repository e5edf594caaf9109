/*
 * Sets the video status bar to GONE when its hide animation ends, unless isShowing reports that it
 * was shown again in the meantime.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;
import android.view.animation.Animation;

final class VideoStatusBarHideListener implements Animation.AnimationListener {
    final VideoStatusBar bar;

    VideoStatusBarHideListener(VideoStatusBar videoStatusBar) {
        this.bar = videoStatusBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!bar.isShowing()) {
            bar.clearAnimation();
            bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
