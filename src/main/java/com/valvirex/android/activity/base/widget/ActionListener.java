/*
 * Declares one no-argument callback, onAction, for implementers to receive.
 */
package com.valvirex.android.activity.base.widget;

public interface ActionListener {

    void onAction();
}
