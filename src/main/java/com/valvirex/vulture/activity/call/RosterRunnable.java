/*
 * Calls the activity's showRoster when run, so the roster can be opened from a posted task.
 */
package com.valvirex.vulture.activity.call;

/**
 * 显示列表
 */
final class RosterRunnable implements Runnable {
    final CallActivity activity;

    RosterRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRoster();
    }
}
