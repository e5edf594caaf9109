package com.valvirex.vulture.activity.call;

/**
 * Receives each countdown tick with its text, and the end of the delay with whether the call may go on.
 */
public interface DelayCallback {

    void onDelayTick(String message, int delay);

    void onDelayFinished(boolean canCall);
}
