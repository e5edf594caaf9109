/*
 * Comparator for LayoutChange entries: two entries with the same change type are ordered by
 * ascending position, so positions 2 and 5 give -3; entries of different types return 0.
 */
package com.valvirex.android.activity.base.widget;

import java.util.Comparator;

/**
 * Item comparator compare with layout change
 */
final class ItemComparator implements Comparator<LayoutChange> {
    final AutoGridView grid;

    ItemComparator(AutoGridView grid) {
        this.grid = grid;
    }

    @Override
    public int compare(LayoutChange lhs, LayoutChange rhs) {
        if (lhs.changeType.compareTo(rhs.changeType) == 0) {
            return lhs.position - rhs.position;
        }
        return 0;
    }
    //end ItemComparator
}
