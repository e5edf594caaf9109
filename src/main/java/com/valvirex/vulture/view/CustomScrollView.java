/*
 * Extends ScrollView to pass the current vertical scroll offset to an optional listener each time
 * computeScroll runs, which the framework calls while drawing and during scroll animations, so the
 * listener can receive the same offset many times.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scrollListener != null) {
            scrollListener.onScrollChanged(getScrollY());
        }
    }
}
