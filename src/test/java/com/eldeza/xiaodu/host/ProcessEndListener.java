package com.eldeza.xiaodu.host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * On Android each run of the app is a process of its own: its threads and the uncaught-exception
 * handler that it installs (the crash reporter's ends the process) end with it. Tests share one
 * JVM, where a timer that an earlier test's app started can still fire after its context is gone.
 * This listener (surefire's "listener" property in pom.xml) gives the JVM a handler that reports
 * such a crash as the JVM would, so that a crash reporter installed later hands on to it instead
 * of ending the JVM, and puts it back after each test.
 */
public class ProcessEndListener extends RunListener {
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = (thread, e) -> {
        System.err.print("Exception in thread \"" + thread.getName() + "\" ");
        e.printStackTrace();
    };

    @Override
    public void testStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
    }

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
    }
}
