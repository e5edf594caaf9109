/*
 * Carries the background findings to onPostExecute: the login flag, false until set, and the
 * welcome operation, null unless one passed every check.
 */
package com.valvirex.vulture.activity;

import com.valvirex.android.rest.model.WelcomeOperation;

class SplashResult {
    final SplashActivity splashActivity;
    private boolean loggedIn;
    private WelcomeOperation operation;

    SplashResult(SplashActivity baseactivity) {
        splashActivity = baseactivity;
    }

    public WelcomeOperation getOperation() {
        return operation;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean flag) {
        loggedIn = flag;
    }

    public void setOperation(WelcomeOperation welcomeoperation) {
        operation = welcomeoperation;
    }

}
