/*
 * Callback for a change in the four padding values, each annotated as a pixel size.
 */
package com.valvirex.vulture.activity.control;

public interface PaddingListener {

    void onPaddingChanged(@android.support.annotation.Px int left, @android.support.annotation.Px int top,
                          @android.support.annotation.Px int right, @android.support.annotation.Px int bottom);
}
