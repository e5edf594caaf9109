/*
 * Runs on the UI thread after the token call fails and makes the activity held by the given
 * IotAuthCallback show its network error.
 */
package com.valvirex.vulture.activity.iot;

final class AuthErrorRunnable implements Runnable {
    final IotAuthCallback callback;

    AuthErrorRunnable(IotAuthCallback iotAuthCallback) {
        callback = iotAuthCallback;
    }

    @Override
    public void run() {
        callback.activity.showNetworkError();
    }
}
