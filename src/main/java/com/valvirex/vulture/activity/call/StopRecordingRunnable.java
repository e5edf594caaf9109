/*
 * Calls the activity's onUserStopRecording when run, so a stop-recording request can be posted as
 * a task.
 */
package com.valvirex.vulture.activity.call;

/**
 * 停止录制
 */
final class StopRecordingRunnable implements Runnable {
    final CallActivity activity;

    StopRecordingRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onUserStopRecording();
    }
}
