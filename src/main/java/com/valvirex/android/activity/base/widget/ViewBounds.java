package com.valvirex.android.activity.base.widget;

/**
 * The last layout box of a view (left, top, right, bottom), kept so the view can lay itself out
 * again in the same place.
 */
public class ViewBounds {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public ViewBounds(int left, int top, int right, int bottom) {
        set(left, top, right, bottom);
    }

    public void set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
