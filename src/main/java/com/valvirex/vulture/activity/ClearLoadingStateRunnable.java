/*
 * Sets pendingFeedback back to false when run, the same effect as ClearLoadingFlagRunnable under
 * another name.
 */
package com.valvirex.vulture.activity;

final class ClearLoadingStateRunnable implements Runnable {
    final VoiceHistoryActivity activity;

    ClearLoadingStateRunnable(VoiceHistoryActivity voicehistoryactivity) {
        activity = voicehistoryactivity;
    }

    public void run() {
        activity.pendingFeedback = false;
    }
}
