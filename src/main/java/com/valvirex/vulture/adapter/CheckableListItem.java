/*
 * A grid item whose checked state the checkable group adapter reads and changes.
 */
package com.valvirex.vulture.adapter;

public interface CheckableListItem extends HeaderProvider {
    boolean isChecked();
    void setChecked(boolean isChecked);
}
