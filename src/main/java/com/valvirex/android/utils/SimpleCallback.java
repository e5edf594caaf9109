package com.valvirex.android.utils;

/**
 * No-argument callback with the same shape as ActionCallback and NotifyCallback.
 */
public interface SimpleCallback {

    /**
     * Performs an action to the callback.
     */
    void onAction();
}
