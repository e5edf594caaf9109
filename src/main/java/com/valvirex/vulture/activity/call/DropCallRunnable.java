/*
 * Calls the activity's dropCall when run, so a hang-up can be posted as a task.
 */
package com.valvirex.vulture.activity.call;

/**
 * 直接挂断
 */
final class DropCallRunnable implements Runnable {
    final CallActivity activity;

    DropCallRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dropCall();
    }
}
