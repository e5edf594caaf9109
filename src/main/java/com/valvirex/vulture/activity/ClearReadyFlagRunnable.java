/*
 * Clears the history screen's networkError flag when run; nothing else on the activity is touched.
 */
package com.valvirex.vulture.activity;

final class ClearReadyFlagRunnable implements Runnable {
    final VoiceHistoryActivity activity;

    ClearReadyFlagRunnable(VoiceHistoryActivity voicehistoryactivity) {
        activity = voicehistoryactivity;
    }

    public void run() {
        activity.networkError = false;
    }
}
