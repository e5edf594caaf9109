package com.valvirex.vulture.activity.call;

/**
 * Receives the delay text with its delay value, and whether the delay display is visible.
 */
public interface DelayCallback {

    void setDelayText(String format, int delay);

    void setDelayVisible(boolean visible);
}
