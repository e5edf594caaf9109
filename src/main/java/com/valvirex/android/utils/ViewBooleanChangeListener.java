/*
 * Callback receiving a disabled flag together with the view concerned.
 */
package com.valvirex.android.utils;

import android.view.View;

public interface ViewBooleanChangeListener {
    void onChanged(boolean isDisabled, View view);
}
