package com.valvirex.vulture.activity.call;

final class VolumeRestoreRunnable implements Runnable {
    final BellClickListener bellListener;

    VolumeRestoreRunnable(BellClickListener bellListener) {
        this.bellListener = bellListener;
    }

    @Override
    public void run() {
        // Redraws the slider and label from the stored currentVolume, passing true, unlike the
        // drag updates.
        bellListener.toolbar.updateVolumeView(bellListener.toolbar.currentVolume, true);
        bellListener.toolbar.updateVolumeLabel(bellListener.toolbar.currentVolume);
    }
}
