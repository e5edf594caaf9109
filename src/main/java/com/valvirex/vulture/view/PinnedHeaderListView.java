/*
 * ListView that draws an extra header view over its top rows without adding it as a child. The
 * header is measured in onMeasure, laid out at the top in onLayout and drawn after the items in
 * dispatchDraw, so it paints over them. The adapter must implement PinnedHeaderAdapter. Through
 * updateHeader, it decides whether the header is hidden, shown, or pushed up when the first
 * visible child's bottom rises above the header's height. updateHeader runs on each layout while a
 * header is set and can also be called with the first visible position.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {

        public static final int HEADER_GONE = 0;
        public static final int HEADER_VISIBLE = 1;
        public static final int HEADER_PUSHED_UP = 2;

        /**
         * Computes the desired state of the pinned header for the given position
         * of the first visible list item.  Allowed return values are
         *    {@link #HEADER_GONE}, {@link #HEADER_VISIBLE} or {@link #HEADER_PUSHED_UP}.
         */
        int getHeaderState(int position);

        /**
         * Configures the pinned header view to match the first visible list item.
         *
         * @param header pinned header
         * @param position position of the first visible list item
         */
        void configureHeader(View header, int position, int alpha);
    }

    private View headerView;
    /**
     * Toggled by updateHeader; dispatchDraw skips the header while this is false.
     */
    private boolean headerVisible = true;
    private int headerWidth;
    private int headerHeight;

    private PinnedHeaderAdapter adapter;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeaderView(View view) {
        headerView = view;
        // The new header is measured and placed on the next layout pass.
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast requires the adapter to implement PinnedHeaderAdapter, otherwise a
        // ClassCastException is thrown here.
        this.adapter = (PinnedHeaderAdapter)adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is never added as a child of this list, so it must be measured here for
            // its size to be known.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            updateHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && headerVisible) {
            // Drawn after the items so the header covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /**
     * Applies the state of the header reported by the adapter (gone, visible, pushed up).
     */
    public void updateHeader(int firstVisiblePosition) {
        if (headerView != null) {
            // Needs an adapter set before this runs while a header exists.
            switch (adapter.getHeaderState(firstVisiblePosition)) {
                case PinnedHeaderAdapter.HEADER_GONE: {
                    headerVisible = false;
                    break;
                }

                case PinnedHeaderAdapter.HEADER_VISIBLE: {
                    // Both visible states pass 0 as alpha.
                    adapter.configureHeader(headerView, firstVisiblePosition, 0);
                    headerVisible = true;
                    headerView.layout(0, 0, headerWidth, headerHeight);
                    break;
                }

                case PinnedHeaderAdapter.HEADER_PUSHED_UP: {
                    adapter.configureHeader(headerView, firstVisiblePosition, 0);
                    headerVisible = true;
                    View firstView = getChildAt(0);
                    if (firstView != null) {
                        int bottom = firstView.getBottom();
                        int headerViewHeight = headerView.getHeight();
                        int y;
                        // The header slides up by the amount the first child's bottom falls short
                        // of its height: a 40 px header with a bottom at 25 px gives y = -15.
                        if (bottom < headerViewHeight) {
                            y = (bottom - headerViewHeight);
                        } else {
                            y = 0;
                        }
                        // Re-layout only when the offset changes.
                        if (headerView.getTop() != y) {
                            headerView.layout(0, y, headerWidth, y + headerHeight);
                        }
                    }

                    break;
                }

                default:
                    break;
            }
        }
    }
}
