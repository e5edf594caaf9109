/*
 * Moves the history list to a given row, then queues ScrollResetRunnable on the list so
 * loadingMore is cleared only after this selection.
 */
package com.valvirex.vulture.activity;

final class ScrollToPositionRunnable implements Runnable {
    final VoiceHistoryActivity activity;
    final int position;

    ScrollToPositionRunnable(VoiceHistoryActivity voicehistoryactivity, int i) {
        activity = voicehistoryactivity;
        position = i;
    }

    public void run() {
        activity.listView.setSelection(position);
        activity.listView.post(new ScrollResetRunnable(this));
    }
}
