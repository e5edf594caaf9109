/*
 * Callback that receives a boolean value when it changes.
 */
package com.valvirex.android.utils;

public interface BooleanChangeListener {
    void onChanged(boolean value);
}
