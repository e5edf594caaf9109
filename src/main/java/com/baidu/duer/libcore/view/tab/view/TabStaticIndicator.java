/*
 * Horizontally scrolling row of tabs built from a TabIndicatorAdapter. setAdapter stores the
 * adapter and calls notifyDataSetChanged, which rebuilds one wrapper per page, each holding a
 * TabView and an underline view, and then reselects the stored index. Clicks, rebuilds and width
 * changes all select through setCurrentItem, which writes the index back to the adapter, marks the
 * matching wrapper selected and posts a runnable that centres it. onMeasure sets the shared
 * mMaxTabWidth cap before the TabViews measure, and the window attach and detach hooks repost or
 * drop any pending scroll.
 */
package com.baidu.duer.libcore.view.tab.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.duer.libcore.R;
import com.baidu.duer.libcore.view.tab.adapter.IconPagerAdapter;
import com.baidu.duer.libcore.view.tab.adapter.TabIndicatorAdapter;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class TabStaticIndicator extends HorizontalScrollView {

    /**
     * Used when the adapter returns a null title, so setText always receives a value.
     */
    private static final CharSequence EMPTY_TITLE = "";

    /**
     * The single child of this scroll view. Each of its children is one tab wrapper, so a child
     * index equals the page index.
     */
    private final IcsLinearLayout mTabLayout;

    /**
     * Pending centring scroll, or null once it has run. It is kept so that a newer selection can
     * cancel it and so that attach and detach can repost or remove it.
     */
    private Runnable mTabSelector;

    private TabIndicatorAdapter mAdapter;

    private OnTabReselectedListener mTabReselectedListener;

    /**
     * Upper bound on a TabView's measured width, set in onMeasure before the children are
     * measured; -1 turns the cap off.
     */
    private int mMaxTabWidth;
    private int mSelectedTabIndex;

    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.DONUT)
        public void onClick(View view) {
            TabView tabView = (TabView) view;
            // Read before setCurrentItem overwrites the adapter's index, so comparing it with the
            // clicked index detects a tap on the tab that is already selected.
            final int oldSelected = mAdapter.getCurrentItem();
            final int newSelected = tabView.getIndex();
            setCurrentItem(newSelected);
            if (oldSelected == newSelected && mTabReselectedListener != null) {
                mTabReselectedListener.onTabReselected(newSelected);
            }
        }
    };

    public TabStaticIndicator(Context context) {
        this(context, null);
    }

    public TabStaticIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        // A wrap-content width lets the row grow past the view and scroll, unless onMeasure turns
        // fill-viewport on.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab: a vertical wrapper holding the TabView with an underline view below it. The
     * wrapper has width 0 and weight 1, so tabs split the row evenly when it fills the viewport.
     */
    private void addTab(int index, CharSequence text, int iconResId) {
        LinearLayout tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(LinearLayout.VERTICAL);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.vpi_light_gray));
        tabLayout.setPadding(padding, 0, padding, 0);

        TabView tabView = new TabView(getContext());
        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        tabView.setText(text);

        // A zero id means no icon; otherwise the drawable is placed left of the text.
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }

        tabLayout.addView(tabView);
        View lineView = new View(getContext());
        lineView.setBackgroundResource(R.drawable.du_tab_lineindicator);

        // Every underline view receives the same params object from getLineLayoutParams.
        tabLayout.addView(lineView, getLineLayoutParams());
        mTabLayout.addView(tabLayout, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Cancels any earlier pending scroll and posts a new one, so only the latest selection is
     * scrolled to. Posting defers reading the tab's position until after layout.
     */
    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Centres the tab: with tab left 600, tab width 200 and view width 1000, scrollPos
                // = 600 - (1000 - 200) / 2 = 200.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    LinearLayout.LayoutParams lineLayoutParams;

    /**
     * Created on the first call made while an adapter is set, then reused for every later tab. The
     * width is half the screen width divided by the tab count, and the height is 2dp; a 1080px
     * screen with 3 tabs gives 1080 / 3 / 2 = 180px. It is reached only from addTab inside a loop
     * with a positive count.
     */
    private LinearLayout.LayoutParams getLineLayoutParams() {
        if (lineLayoutParams == null && mAdapter != null) {
            int tabWight = getResources().getDisplayMetrics().widthPixels / mAdapter.getCount() / 2;
            lineLayoutParams = new LinearLayout.LayoutParams(tabWight, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
            lineLayoutParams.gravity = Gravity.CENTER;
        }
        return lineLayoutParams;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch. mAdapter must already be set, because getCount is
        // called on it.
        mTabLayout.removeAllViews();
        // Icons are requested only when the adapter also implements IconPagerAdapter.
        IconPagerAdapter iconAdapter = mAdapter instanceof IconPagerAdapter
                ? (IconPagerAdapter) mAdapter
                : null;
        final int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = mAdapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            int iconResId = 0;
            if (iconAdapter != null) {
                iconResId = iconAdapter.getIconResId(i);
            }
            addTab(i, title, iconResId);
        }
        // Clamps a stale index after the page count shrinks: index 4 with 3 pages becomes 2. With
        // zero pages the index is left unchanged.
        if (count > 0 && mSelectedTabIndex >= count) {
            mSelectedTabIndex = count - 1;
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reposts a scroll that was still pending when the view was detached.
        if (mTabSelector != null) {
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width spec means the parent fixes the width, so the content is stretched to
        // fill it and the weighted tabs share it.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        final int childCount = mTabLayout.getChildCount();
        // The cap applies only with more than one tab and a bounded width. With more than two tabs
        // each may take 40% (1000px gives 400px); with exactly two, half (500px).
        if (childCount > 1
                && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // When the fixed width has changed, reselecting recomputes the centring scroll for the new
        // size.
        if (lockedExpanded && oldWidth != newWidth) {
            setCurrentItem(mSelectedTabIndex);
        }
    }

    public void setAdapter(TabIndicatorAdapter adapter) {

        // Passing the current adapter again does nothing. A null adapter throws, unless no adapter
        // was set yet, because null == null returns here first.
        if (mAdapter == adapter) {
            return;
        }

        if (adapter != null) {
            mAdapter = adapter;
            notifyDataSetChanged();
        } else {
            throw new IllegalStateException("TabIndicatorAdapter does not have instance.");
        }
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null) {
            return;
        }
        // The index is stored and sent to the adapter even when it is out of range; in that case
        // no wrapper is selected and no scroll is posted.
        mSelectedTabIndex = item;
        mAdapter.setCurrentItem(item);

        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(item);
            }
        }

    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    public static interface OnTabReselectedListener {
        void onTabReselected(int position);
    }


    /**
     * Tab label that remembers its page index for the click listener and shrinks to mMaxTabWidth
     * when its natural width is larger.
     */
    private class TabView extends TextView {
        private int mIndex;

        public TabView(Context context) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
        }

        public int getIndex() {
            return mIndex;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Measures once at its natural width, then, if that is too wide, measures again with
            // an exact width equal to the cap.
            if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }
    }

    /**
     * Horizontal padding of 22dp for each tab wrapper. As a field initializer it runs after the
     * superclass constructor, so getResources is available here.
     */
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources()
            .getDisplayMetrics());

}
