/*
 * Sets the history screen's loadingMore flag to false when run; nothing else on the activity is
 * touched.
 */
package com.valvirex.vulture.activity;

final class ClearPendingFlagRunnable implements Runnable {
    final VoiceHistoryActivity activity;

    ClearPendingFlagRunnable(VoiceHistoryActivity voicehistoryactivity) {
        activity = voicehistoryactivity;
    }

    public void run() {
        activity.loadingMore = false;
    }
}
