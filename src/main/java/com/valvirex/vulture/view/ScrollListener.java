package com.valvirex.vulture.view;

/**
 * Told by a scroll view of its new vertical scroll position.
 */
public interface ScrollListener {
    void onScrollChanged(int scrollY);
}
