package com.valvirex.android.activity.base.widget;

/**
 * Layout type
 * add item,remove item and move item from one position to another
 */
public enum ChangeType {
    /**
     * ItemComparator sorts by position only among changes of the same type.
     */
    MOVE,
    ADD,
    REMOVE
}
