/*
 * Render step for MonitorHelper. While a holder exists, it asks the held videoView to render and
 * calls scheduleRender(true). Without a holder, nothing is rendered or scheduled.
 */
package com.valvirex.vulture.fragment;


/**
 * 视频呈现的Runnable
 *
 */
final class VideoRenderRunnable implements Runnable {
    final MonitorHelper owner;

    VideoRenderRunnable(MonitorHelper monitorHelper) {
        this.owner = monitorHelper;
    }

    @Override
    public void run() {
        if (owner.hasHolder()) {
            owner.holderRef.get().videoView.requestRender();
            owner.scheduleRender(true);
        }
    }
}
