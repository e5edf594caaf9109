package com.valvirex.android.utils;

public interface ActionCallback {

    /**
     * Performs an action to the callback.
     */
    void onAction();
}
