package com.eldeza.xiaodu.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.StandIns;

/**
 * Entry of the start (build/start.sh): starts the server stand-ins, then runs {@link StartSession};
 * an argument names the first screen.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("start.open", args[0]);
        }
        StandIns.start(); // the server stand-ins (stubs/standin), before the app; they end with the JVM
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
