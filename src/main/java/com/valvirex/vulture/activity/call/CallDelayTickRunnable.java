/*
 * Posted for each countdown step still above zero. Formats the string resource resId with the
 * remaining count as its argument and passes the text and the count to the callback.
 */
package com.valvirex.vulture.activity.call;

import android.content.res.Resources;

/**
 * 倒计时中，刷新剩余时间提示
 */
final class CallDelayTickRunnable implements Runnable {
    final CallDelayTimerTask task;
    final DelayCallback callback;
    final Resources resources;
    final int resId;
    CallDelayTickRunnable(CallDelayTimerTask task, DelayCallback callback, Resources resources,
                          int resId) {
        this.task = task;
        this.callback = callback;
        this.resources = resources;
        this.resId = resId;
    }

    @Override
    public void run() {
        callback.onDelayTick(resources.getString(resId, "" + task.remaining), task.remaining);
    }
}
