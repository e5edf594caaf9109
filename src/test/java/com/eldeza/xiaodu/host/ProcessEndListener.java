package com.eldeza.xiaodu.host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * On Android each run of the app is a process of its own, so an uncaught-exception handler that
 * the app installs (the crash reporter's ends the process) ends with it. Tests share one JVM: this
 * listener (surefire's "listener" property in pom.xml) puts the JVM's handler back after each test.
 */
public class ProcessEndListener extends RunListener {
    private Thread.UncaughtExceptionHandler before;

    @Override
    public void testStarted(Description description) {
        before = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }
}
