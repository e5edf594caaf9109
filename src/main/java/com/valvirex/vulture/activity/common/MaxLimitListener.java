package com.valvirex.vulture.activity.common;

/*
 * Notify when max limit reached
 */
public interface MaxLimitListener {
    /**
     * Callback when max limit reached
     */
    void onLimitReached(final int max);
}
