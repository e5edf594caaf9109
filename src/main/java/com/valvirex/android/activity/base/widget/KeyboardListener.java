/*
 * Single callback taking a boolean; ResizeLayout passes true when its height grew.
 */
package com.valvirex.android.activity.base.widget;

public interface KeyboardListener {
    void onVisibilityChanged(boolean visibility);
}
