package com.valvirex.vulture.view;

/**
 * Told by a scroll view of its new scroll position.
 */
public interface ScrollListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);

    /**
     * For views that report only their vertical offset, such as CustomScrollView.
     */
    default void onScrollChanged(int scrollY) {
        onScrollChanged(0, scrollY, 0, scrollY);
    }
}
