package com.valvirex.vulture.activity;

/**
 * Loads the device list again, without searching for the current device.
 */
final class ReloadDevicesRunnable implements Runnable {
    final Main2Activity activity;

    ReloadDevicesRunnable(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startLoadDeviceTask(false);
    }
}
