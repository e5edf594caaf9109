/*
 * ExpandableListView that draws a header view over the top row, showing the group of the first
 * visible item. The adapter, when it implements HeaderAdapter, supplies a header state (0 hidden,
 * 1 pinned at the top, 2 pushed upward and faded) and fills the header, and it also stores each
 * group's click status (1 expanded, 0 collapsed). onMeasure sizes the header, onLayout and
 * onScroll call updatePinnedHeader to place it, and dispatchDraw paints it above the rows. The
 * view registers itself as its own scroll listener and forwards events to the one the caller sets.
 * Taps on the header toggle that group.
 */
package com.leon.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedHeaderExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

	
	/**
	 * Starts at -1 so the first onLayout with an adapter and header always lays the header out.
	 */
	private int lastHeaderState = -1;
	private View headerView;

	private HeaderAdapter pinnedAdapter;
	private OnScrollListener userScrollListener;

	/**
	 * Set by updatePinnedHeader; it decides both whether the header is drawn and whether touches
	 * on it are intercepted.
	 */
	private boolean headerVisible;

	private static final int ALPHA_OPAQUE = 255;
	/**
	 * Measured in onMeasure and used for header layout and for the touch hit test.
	 */
	private int headerWidth;
	private int headerHeight;

	private float downX;
	private float downY;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		init();
	}

	public PinnedHeaderExpandableListView(Context context,
			AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
	}

	public PinnedHeaderExpandableListView(Context context,
			AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		init();
	}

	private void init() {
		// Uses super because this class's own setOnScrollListener only stores a listener to
		// forward to.
		super.setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	/**
	 * 处理头部视图的点击事件
	 */
	private void onHeaderClick() {

        long pos = getExpandableListPosition(getFirstVisiblePosition());

		int groupNum = ExpandableListView.getPackedPositionGroup(pos);

		// Any status other than 1 counts as collapsed; setSelectedGroup runs even without an
		// adapter.
		if (pinnedAdapter != null)
			if (pinnedAdapter.getGroupClickStatus(groupNum) != 1) {
				expandGroup(groupNum);
                pinnedAdapter.setGroupClickStatus(groupNum, 1);
			} else {
				collapseGroup(groupNum);
                pinnedAdapter.setGroupClickStatus(groupNum, 0);
			}

		setSelectedGroup(groupNum);
	}

	public void updatePinnedHeader(int groupPosition, int childPosition) {
		if (headerView == null)
			return;
        if (pinnedAdapter == null)
            return;
        // The cast holds because pinnedAdapter is only assigned from setAdapter's
        // ExpandableListAdapter argument.
        if (((ExpandableListAdapter) pinnedAdapter).getGroupCount() == 0)
            return;

        // Any state outside 0 to 2 leaves headerVisible unchanged.
        int state = pinnedAdapter.getHeaderState(groupPosition, childPosition);
		switch (state) {
		case 0:
			headerVisible = false;
			break;

		case 1:
            pinnedAdapter.configureHeader(headerView, groupPosition, childPosition, ALPHA_OPAQUE);

			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;

		case 2:
			// The first visible row's bottom is where the next group begins pushing the header up.
			int nextGroupTop = getChildAt(0).getBottom();

			// This local shadows the field. With a height of 60 and nextGroupTop 45, y is -15 and
			// alpha is 45*255/60 = 191.
			int headerHeight = headerView.getHeight();
			int y;
			int alpha;

			if (nextGroupTop >= headerHeight) {
				y = 0;
				alpha = ALPHA_OPAQUE;
			} else {
				y = nextGroupTop - headerHeight;
				alpha = ((headerHeight + y) * ALPHA_OPAQUE)
						/ headerHeight;
			}

			pinnedAdapter.configureHeader(headerView, groupPosition, childPosition, alpha);

			if (headerView.getTop() != y) {
				headerView.layout(0, y, this.headerWidth, this.headerHeight
						+ y);
			}

			headerVisible = true;
			break;

		default:
			break;
		}
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;

        // Match-parent width and wrap-content height make measureChild size the header to the
        // list's width.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		if (view != null)
			view.setLayoutParams(lp);

		if (headerView != null) {
			setFadingEdgeLength(0);
		} else {
			headerVisible = false;
		}

		// Triggers onMeasure and onLayout so the new header is sized and placed.
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// 在其他绚丽图像之上绘制头部视图
		if (headerVisible) {
			// The header is not a real child, so it is drawn by hand after the rows to sit on top
			// of them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public boolean expandGroup(int groupPos) {
        // Records status 1 so that a later header tap or group click collapses this group.
        boolean result = super.expandGroup(groupPos);

        if (pinnedAdapter != null) {
            pinnedAdapter.setGroupClickStatus(groupPos, 1);
        }
        return result;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		// Returning true consumes the click, so the default toggle does not also run; statuses
		// other than 0 or 1 change nothing.
		if (pinnedAdapter != null)
			if (pinnedAdapter.getGroupClickStatus(groupPosition) == 0) {
                pinnedAdapter.setGroupClickStatus(groupPosition, 1);
				parent.expandGroup(groupPosition);
			} else if (pinnedAdapter.getGroupClickStatus(groupPosition) == 1) {
                pinnedAdapter.setGroupClickStatus(groupPosition, 0);
				parent.collapseGroup(groupPosition);
			}

		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int group = ExpandableListView.getPackedPositionGroup(pos);
		int child = ExpandableListView.getPackedPositionChild(pos);

        int state = (pinnedAdapter == null ? 0 : pinnedAdapter.getHeaderState(group, child));

		// The header is laid back at the top only when the state changes.
		if (headerView != null && pinnedAdapter != null &&
				state != lastHeaderState) {
			lastHeaderState = state;
			headerView.layout(0, 0, headerWidth, headerHeight);
		}

		updatePinnedHeader(group, child);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			this.headerWidth = headerView.getMeasuredWidth();
			this.headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		long pos = getExpandableListPosition(firstVisibleItem);

		int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);

		updatePinnedHeader(groupPos, childPos);

		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * While the header shows, a down inside its rectangle is consumed so the row beneath does not
	 * react. An up then counts as a header tap when it also lands inside the rectangle and moved
	 * no more than the header's size: for a 480x60 header, down at (100,20) and up at (110,30)
	 * toggles the group.
	 */
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent event) {
		if (headerVisible) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();

				if (downX <= headerWidth && downY <= headerHeight) {
					return true;
				}

				break;

			case MotionEvent.ACTION_UP:
				float x = event.getX();
				float y = event.getY();
				float offsetX = Math.abs(x - downX);
				float offsetY = Math.abs(y - downY);

				if (x <= headerWidth && y <= headerHeight
						&& offsetX <= headerWidth && offsetY <= headerHeight) {

					if (headerView != null) {
						onHeaderClick();
					}

					return true;
				}

				break;
			}

		}

		return super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);

        // If the new adapter is not a HeaderAdapter, the field keeps its earlier value.
        if (adapter instanceof  HeaderAdapter)
            pinnedAdapter = (HeaderAdapter) adapter;

	}

	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		// Only stored; this view stays registered with the list and passes each event on to this
		// listener.
		this.userScrollListener = onScrollListener;
	}

}
