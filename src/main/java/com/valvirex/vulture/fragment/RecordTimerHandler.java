/*
 * On each message, it refreshes recordDuration with computeRecordTime and animates the wave using
 * msg.what as the amplitude. From 50000 ms on, it counts down the last ten seconds.
 */
package com.valvirex.vulture.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 录音计时的Handler
 *
 */
final class RecordTimerHandler extends Handler {
    final MessageSendVoiceFragment owner;

    RecordTimerHandler(MessageSendVoiceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.computeRecordTime();
        // Integer division: 53500 ms gives 10 - 3 = 7. The first tick past 50 s sets stopped and
        // state 2. At 60000 ms the count hits 0 and state 5 is set.
        if (owner.recordDuration >= 1000 * 50) {
            owner.elapsedSeconds = 10 - (owner.recordDuration - 1000 * 50) / 1000;
            if (owner.elapsedSeconds <= 0) {
                owner.setSendVoiceState(5);
            } else if (!owner.stopped) {
                owner.stopped = true;
                owner.updateTimeText();
                owner.setSendVoiceState(2);
            } else {
                owner.updateTimeText();
            }
        }
        Log.i("jdoe", "RecordTime = " + owner.recordDuration);
        int rawAmplitude = msg.what;
        owner.animateWave(rawAmplitude);
    }
}
