package com.valvirex.vulture.activity;

/**
 * Runs the deferred FishUI version check.
 */
final class MainInitRunnable implements Runnable {
    final Main2Activity activity;

    MainInitRunnable(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkFishUiVersion();
    }
}
