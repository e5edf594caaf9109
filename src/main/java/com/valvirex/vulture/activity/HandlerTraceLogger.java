/*
 * Pairs successive println calls: the first of each pair starts a timer and the second measures
 * the time since. Any interval over 100 ms is logged as severe, together with the second call's
 * text.
 */
package com.valvirex.vulture.activity;

import android.util.Printer;

/**
 * Handler跟踪记录器
 */
final class HandlerTraceLogger implements Printer {

    final MobileApplication application;

    boolean timing;
    long startTime;

    HandlerTraceLogger(MobileApplication application) {
        this.application = application;
        this.timing = true;
        this.startTime = 0;
    }

    @Override
    public void println(String x) {
        if (timing) {
            startTime = System.currentTimeMillis();
            timing = false;
        } else {
            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 100) {
                MobileApplication.logger.severe("TRACE: Handler Spend too must time " + spendTime + ": log = " + x);
            }
            this.timing = true;
        }
    }
}
