/*
 * Calls the activity's showStatistics when run, so statistics can be shown from a posted task.
 */
package com.valvirex.vulture.activity.call;

/**
 * 显示统计信息
 */
final class StatisticsRunnable implements Runnable {
    final CallActivity activity;

    StatisticsRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showStatistics();
    }
}
