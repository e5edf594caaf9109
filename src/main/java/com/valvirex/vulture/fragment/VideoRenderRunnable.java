package com.valvirex.vulture.fragment;

import com.valvirex.vulture.adapter.DeviceListItem;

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
        // Each render schedules the next one, so the loop stops by itself once the holder is gone.
        if (owner.hasHolder()) {
            ((DeviceListItem)owner.holderRef.get()).videoView.requestRender();
            owner.scheduleRender(true);
        }
    }
}
