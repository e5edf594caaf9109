/*
 * Plain record of one layout change: the affected view, its ChangeType, and an optional position
 * and offset. Constructors that omit position or offset leave them at 0. ItemComparator sorts
 * these records by position within one change type.
 */
package com.valvirex.android.activity.base.widget;

import android.view.View;

/**
 * Layout change wrapped object
 */
public class LayoutChange {
    public View view;
    public ChangeType changeType;
    public int position;
    public int offset;

    public LayoutChange(ChangeType changeType, View view) {
        this.changeType = changeType;
        this.view = view;
    }

    public LayoutChange(ChangeType changeType, View view, int position) {
        this.changeType = changeType;
        this.view = view;
        this.position = position;
    }

    public LayoutChange(ChangeType changeType, View view, int position, int offset) {
        this.changeType = changeType;
        this.view = view;
        this.position = position;
        this.offset = offset;
    }
}
