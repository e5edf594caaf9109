/*
 * Copies the activity's audioOnly flag into the video group view as its voice-answer state;
 * nothing happens while that view is null.
 */
package com.valvirex.vulture.activity.call;

/**
 * 设置语音接听状态
 */
final class VoiceAnswerRunnable implements Runnable {

    final CallActivity activity;

    VoiceAnswerRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.videoGroupView != null) {
            activity.videoGroupView.setVoiceAnswer(activity.audioOnly);
        }
    }
}
