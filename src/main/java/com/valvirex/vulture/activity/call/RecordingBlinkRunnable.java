/*
 * Toggles the recording icon between VISIBLE and INVISIBLE and reposts bar.blinkTask on the icon
 * every 500 ms. The loop has no stop condition of its own.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class RecordingBlinkRunnable implements Runnable {
    final RecordingBar bar;

    RecordingBlinkRunnable(RecordingBar recordingBar) {
        this.bar = recordingBar;
    }

    @Override
    public void run() {
        bar.icon.setVisibility(bar.icon.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        bar.icon.postDelayed(bar.blinkTask, 500L);
    }
}
