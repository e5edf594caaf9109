/*
 * Adds one second to bar.startTime, shows it formatted as a duration, and reposts bar.timerTask
 * after 1000 ms. For example, 59000 becomes 60000 on the next tick.
 */
package com.valvirex.vulture.activity.call;

import android.utils.ConvertUtils;

final class RecordingTimerRunnable implements Runnable {
    final RecordingBar bar;

    RecordingTimerRunnable(RecordingBar recordingBar) {
        this.bar = recordingBar;
    }

    @Override
    public void run() {
        bar.startTime += 1000L;
        bar.timerText.setText(ConvertUtils.formatDuration(bar.startTime));
        bar.timerText.postDelayed(bar.timerTask, 1000L);
    }
}
