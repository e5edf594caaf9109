/*
 * Requests a new frame from the preview's video view first, and then from the preview itself with
 * the flag set to true.
 */
package com.valvirex.vulture.activity.main;

/**
 * Runnable for video pre-rendering.
 */
final class VideoPreRenderRunnable implements Runnable {
    final VideoPreView owner;

    VideoPreRenderRunnable(VideoPreView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        this.owner.videoView.requestRender();
        this.owner.requestRender(true);
    }
}
