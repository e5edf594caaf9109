package com.valvirex.android.utils;

public interface NotifyCallback {

    /**
     * Performs an action to the callback.
     */
    void onAction();
}
