/*
 * Clears pendingFeedback on the callback's activity; VoiceHistoryCallback posts it 500 ms after
 * each dialog result to end that pause.
 */
package com.valvirex.vulture.activity;

final class ClearRequestFlagRunnable implements Runnable {
    final VoiceHistoryCallback callback;

    ClearRequestFlagRunnable(VoiceHistoryCallback voicehistorycallback) {
        callback = voicehistorycallback;
    }

    public void run() {
        callback.activity.pendingFeedback = false;
    }
}
