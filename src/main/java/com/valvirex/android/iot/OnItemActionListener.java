/*
 * Callbacks for row taps and long presses, given the row position.
 */
package com.valvirex.android.iot;

public interface OnItemActionListener {

    void onItemClick(int index);
    void onItemLongClick(int index);
}
