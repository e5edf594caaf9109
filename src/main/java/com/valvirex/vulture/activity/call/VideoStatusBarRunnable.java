/*
 * Animates the video status bar to hidden when run, so the hide can be posted or scheduled as a
 * task.
 */
package com.valvirex.vulture.activity.call;

/**
 * 隐藏视频的状态
 */
final class VideoStatusBarRunnable implements Runnable {
    final CallActivity activity;

    VideoStatusBarRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoStatusBar.animateVisibility(false);
    }
}
