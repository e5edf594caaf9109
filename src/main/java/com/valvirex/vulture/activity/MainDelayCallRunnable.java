package com.valvirex.vulture.activity;

/**
 * Forgets the last push link a second after it was opened, so the same link pushed again later
 * counts as new.
 */
final class MainDelayCallRunnable implements Runnable {
    final Main2Activity activity;

    MainDelayCallRunnable(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lastLinkId = null;
    }
}
