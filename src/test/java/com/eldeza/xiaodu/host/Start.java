package com.eldeza.xiaodu.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Entry of the start (build/start.sh): runs {@link StartSession}, which starts the server stand-ins first;
 * an argument names the first screen.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("start.open", args[0]);
        }
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
