/*
 * Clears the history screen's pendingFeedback flag when run; while it is true, reaching the top
 * row loads nothing.
 */
package com.valvirex.vulture.activity;

final class ClearLoadingFlagRunnable implements Runnable {
    final VoiceHistoryActivity activity;

    ClearLoadingFlagRunnable(VoiceHistoryActivity voicehistoryactivity) {
        activity = voicehistoryactivity;
    }

    public void run() {
        activity.pendingFeedback = false;
    }
}
