/*
 * Countdown run by a java.util.Timer. Each run decrements remaining, which starts at the message's
 * delay, and posts either a tick or a completion runnable to the handler, so the callback runs on
 * that handler's thread.
 */
package com.valvirex.vulture.activity.call;

import android.content.res.Resources;
import android.os.Handler;

import com.valvirex.android.rest.model.CallDelayMessage;

import java.util.TimerTask;

/**
 * 呼叫延迟倒计时，每次执行减一，到零时标记该序号已结束
 */
final class CallDelayTimerTask extends TimerTask {

    final CallDelayMessage message;
    final Handler handler;
    final DelayCallback callback;
    final Resources resources;
    final int resId;
    /**
     * Mutable count read later by the posted runnables; for example, a delay of 3 gives ticks at 2
     * and 1, then completion at 0.
     */
    int remaining;

    CallDelayTimerTask(CallDelayMessage message, Handler handler, DelayCallback callback,
                       Resources resources, int resId) {
        this.message = message;
        this.handler = handler;
        this.callback = callback;
        this.resources = resources;
        this.resId = resId;
        this.remaining = message.getDelay();
    }

    @Override
    public void run() {

        --remaining;
        // The test is <= 0, so a delay of 0 or less completes on the first run.
        if (remaining <= 0) {
            // Only a sequence already present in delayFlags is set to true.
            if (CallDelayUIUtil.delayFlags.containsKey(message.getSequence())) {
                CallDelayUIUtil.delayFlags.put(message.getSequence(), true);
            }
            handler.post(new CallDelayCompleteRunnable(this, callback));
        } else {
            handler.post(new CallDelayTickRunnable(this, callback, resources, resId));
        }
    }
}
