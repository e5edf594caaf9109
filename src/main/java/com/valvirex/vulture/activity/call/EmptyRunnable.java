/*
 * Does nothing when run; the activity reference it holds is never read.
 */
package com.valvirex.vulture.activity.call;

/**
 * 空操作
 */
final class EmptyRunnable implements Runnable {
    final CallActivity activity;

    EmptyRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
