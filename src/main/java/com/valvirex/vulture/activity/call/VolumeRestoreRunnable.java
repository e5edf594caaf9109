package com.valvirex.vulture.activity.call;

final class VolumeRestoreRunnable implements Runnable {
    final BellClickListener bellListener;

    VolumeRestoreRunnable(BellClickListener bellListener) {
        this.bellListener = bellListener;
    }

    @Override
    public void run() {
        // Redraws the slider and label from the stored remoteVolume, passing true, unlike the
        // drag updates.
        bellListener.toolbar.updateRingVolume(bellListener.toolbar.remoteVolume, true);
        bellListener.toolbar.updateBuzzerVolumeIcon(bellListener.toolbar.remoteVolume);
    }
}
