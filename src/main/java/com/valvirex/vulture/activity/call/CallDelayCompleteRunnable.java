/*
 * Posted when the countdown reaches zero: sends a final tick with an empty message and the task's
 * remaining count, then reports finished with canCall true.
 */
package com.valvirex.vulture.activity.call;

/*
 * 倒计时结束，通知可以呼叫
 */
final class CallDelayCompleteRunnable implements Runnable {
    final CallDelayTimerTask task;
    final DelayCallback callback;
    CallDelayCompleteRunnable(CallDelayTimerTask task, DelayCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onDelayTick("", task.remaining);
        callback.onDelayFinished(true);
    }
}
