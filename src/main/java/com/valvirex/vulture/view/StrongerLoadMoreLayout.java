/*
 * Adds pull-up-to-load-more to a ListView placed as this layout's first child. The first layout
 * pass that finds the list attaches a footer holding a loading view and a no-more-data view, and
 * installs a scroll listener. dispatchTouchEvent records where a gesture starts and where the
 * finger is now, and asks shouldLoadMore on each move. triggerLoadMore then shows the loading view
 * and calls the listener; the caller must call finishLoading before another load can start. After
 * showNoMoreData, no further loads are triggered.
 */
package com.valvirex.vulture.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valvirex.android.utils.DensityUtils;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class StrongerLoadMoreLayout extends LinearLayout {

    /**
     * Stays null until onLayout finds a ListView as the first child; several methods return early
     * while it is null.
     */
    ListView listView = null;
    //触发加载更多的最小上拉距离
    float triggerDistance = 200;

    /*底部空白高度*/
    private int extraHeight;
    private ViewGroup footerView;
    private View loadingView;
    private View emptyView;
    private ImageView loadingIcon;

    /**
     * downY is set on ACTION_DOWN and upY on every move and release; downY minus upY is the upward
     * pull distance.
     */
    private float downY;
    private float upY;

    int scrollOffset;

    private boolean isLoading;
    private boolean noMoreData;
    private LoadMoreListener loadMoreListener;

    private Logger log = Logger.getLogger("StrongerSwipeRefreshLayout");

    private ObjectAnimator rotateAnimator;


    public StrongerLoadMoreLayout(Context context) {
        this(context, null);
    }

    public StrongerLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initBannerHeight(context);

        // The footer is inflated without being attached. Its list-style layout params let it be
        // added to the list later, and the empty view is forced to 50dp tall.
        footerView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.load_more_footer_view, this, false);
        loadingIcon = (ImageView) footerView.findViewById(R.id.iv_loading);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        emptyView = footerView.findViewById(R.id.item_empty);
        loadingView = footerView.findViewById(R.id.loading);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 50));
        emptyView.setLayoutParams(params1);
        startRotateAnimation();
    }

     /**
      * All three conditions must hold: the finger has moved up at least triggerDistance (downY 900
      * and upY 650 give 250, which passes), the last adapter position is visible, and no load is
      * running.
      */
     final boolean shouldLoadMore() {
        boolean isDrag = downY - upY >= triggerDistance;
        log.info("mDownY - mUpY：" + String.valueOf(downY - upY));
        if (isDrag) {
            log.info("是上拉状态");
        }
        boolean isLastItem = false;
        if (listView !=null && listView.getAdapter() != null) {
            isLastItem = listView.getLastVisiblePosition() == listView.getAdapter().getCount() -1;
        }

        if (isLastItem) {
            log.info("是最后一个条目");
        }

        // This local shadows the field and holds its negation, so true means no load is in
        // progress.
        boolean isLoading = !this.isLoading;
        if (isLoading) {
            log.info("不是正在加载状态");
        }

        return isDrag && isLastItem && isLoading;
    }

    /**
     * The icon makes one full turn per second, from scrollOffset - 360 to scrollOffset degrees,
     * and restarts endlessly. It starts in the constructor and is restarted by onAttachedToWindow
     * after onDetachedFromWindow cancels it.
     */
    private void startRotateAnimation(){
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", scrollOffset - 360, scrollOffset);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.start();
    }

    private void initBannerHeight(Context context) {
        int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        // The extra height is 500/1080 of the display width, so 1080px gives 500. The context must
        // be an Activity for this cast.
        extraHeight = width * 500/1080;
    }

     /**
      * Without a listener nothing happens and isLoading stays false, so the next move is evaluated
      * again.
      */
     final void triggerLoadMore() {
        log.info("加载数据...");
        if (loadMoreListener != null) {
            setLoadingState(true);
            loadMoreListener.onLoadMore();
        }
    }

    private void setScrollListener() {
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * Turning loading on shows only the loading view. Turning it off hides both views and zeroes
     * downY and upY, so the rest of the current gesture cannot start another load: until the next
     * ACTION_DOWN, downY - upY stays at or below 0 for any y inside the view. If the list is not
     * found yet, only the flag is cleared.
     */
    private void setLoadingState(boolean isLoadingState) {
        isLoading = isLoadingState;
        if (isLoading) {
            loadingView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        } else {
            if (listView == null) {
                return;
            }

            loadingView.setVisibility(GONE);
            emptyView.setVisibility(GONE);
            downY = 0;
            upY = 0;
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public void finishLoading() {
        setLoadingState(false);
    }

    public void hideEmptyView() {
        if (listView == null) {
            return;
        }

        // Does anything only once the footer has been added to the list.
        if (listView.getFooterViewsCount() <= 0) {
            return;
        }

        emptyView.setVisibility(GONE);
    }

    public void showNoMoreData() {
        // The flag is set even before the list exists, and nothing in this class clears it, so
        // dispatchTouchEvent never triggers a load afterwards.
        noMoreData = true;
        if (listView == null) {
            return;
        }

        loadingView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        log.info("is touch");

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                 log.info("mDownY" + String.valueOf(ev.getY()));
                downY = ev.getY();
                 break;
            case MotionEvent.ACTION_UP:
                upY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                upY = ev.getY();
                // 判断是否需要加载更多数据
                if (shouldLoadMore() && !noMoreData) {
                    log.info("load more");
                    triggerLoadMore();
                }
                break;
        }
        // Every event is still passed on; this method only watches the gesture.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once, because the condition fails after listView is set. The footer is added to the
        // list here with both of its views hidden.
        if (listView == null && getChildCount() > 0
                && getChildAt(0) instanceof ListView) {
            listView = (ListView) getChildAt(0);
            log.info("mListView is " + getChildAt(0));
            setScrollListener();
            listView.addFooterView(footerView);
            emptyView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Expects a first child to exist. The child and this layout both get the measured width
        // exactly, and a height built from the incoming height spec with extraHeight added.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(),MeasureSpec.EXACTLY)
                , MeasureSpec.makeMeasureSpec(heightMeasureSpec,MeasureSpec.EXACTLY) + extraHeight);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(getMeasuredWidth(),MeasureSpec.EXACTLY)
                , MeasureSpec.makeMeasureSpec(heightMeasureSpec,MeasureSpec.EXACTLY) + extraHeight);
    }
}
