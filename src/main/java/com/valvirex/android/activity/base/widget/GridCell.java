/*
 * Mutable holder for a grid position given as row and column, with a fullSpan flag that stays
 * false unless the three-argument constructor sets it.
 */
package com.valvirex.android.activity.base.widget;

/**
 * the grid cell
 */
class GridCell {

    public int row;
    public int column;
    public boolean fullSpan = false;

    public GridCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public GridCell(int row, int column, boolean fullSpan) {
        this.row = row;
        this.column = column;
        this.fullSpan = fullSpan;
    }
}
