package com.valvirex.vulture.activity.business.message;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.LinkedList;

/**
 * A list that lays its adapter's views out in one row and scrolls sideways. Only the views in
 * sight are attached; the ones that scroll out are handed back to the adapter as convert views.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int scrollX;
    private int firstPosition;
    private final LinkedList<View> recycled = new LinkedList<>();
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        recycled.clear();
        resetViews();
    }

    private void resetViews() {
        removeAllViewsInLayout();
        firstPosition = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
    }

    private View makeView(int position) {
        View child = adapter.getView(position, recycled.poll(), this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, -1, params, true);
        int heightSpec = params.height >= 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        int widthSpec = params.width >= 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
        return child;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        int width = right - left;
        if (scrollX < 0) {
            scrollX = 0;
        }
        int end = fill(width);
        if (end - scrollX < width && scrollX > 0) {
            // Scrolled past the end: stop at the last item.
            scrollX = Math.max(0, end - width);
            fill(width);
        }
        invalidate();
    }

    /**
     * Lays the items out from the start; those out of sight are recycled. Returns the right edge
     * of the last item laid out, before scrolling.
     */
    private int fill(int width) {
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = adapter.getCount();
        int x = 0;
        int first = -1;
        for (int position = 0; position < count && x - scrollX < width; position++) {
            View child = makeView(position);
            int w = child.getMeasuredWidth();
            if (x + w - scrollX <= 0) {
                removeViewInLayout(child);
                recycled.add(child);
            } else {
                if (first < 0) {
                    first = position;
                }
                child.layout(x - scrollX, 0, x + w - scrollX, child.getMeasuredHeight());
            }
            x += w;
        }
        firstPosition = Math.max(first, 0);
        return x;
    }
}
