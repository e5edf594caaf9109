/*
 * Hosts the home screen and slides its own content down to reveal a two-column grid of devices
 * above it. The panel opens and closes on title bar clicks, on vertical drags and during a timed
 * guide animation. Positions are negative scrollY values: 0 is closed and -mHeight (the measured
 * height of nemo_container) is fully open, with a Scroller animating between them through
 * computeScroll. dispatchTouchEvent reads each gesture itself: it withholds events from children
 * while a drag moves the panel and passes them on otherwise. setTitleBar, setCurrentFragment and
 * setDevices must run before indicator items are set and touches arrive, since the title bar, page
 * fragment, grid and arrow container are only assigned there. Opens, closes and device switches
 * post statistics over RxBus, and while attached the view also receives avatar updates from RxBus.
 */
package com.valvirex.vulture.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.DensityUtils;
import com.valvirex.android.utils.SharedPreferencesUtil;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.main.DeviceIndicator;
import com.valvirex.vulture.activity.main.FamilyPageFragment;
import com.valvirex.vulture.activity.main.MainTitleBarFragment;
import com.valvirex.vulture.adapter.NemoSwitchAdapter;
import com.valvirex.vulture.adapter.NemoSwitchListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HomeViewGroup extends RelativeLayout {

    private Logger logger = Logger.getLogger("HomeViewGroup");
    private ViewPager mNemoViewPager;
    private FamilyPageFragment mFamilyPage;
    private MainTitleBarFragment mTitleBarFragment;

    private View mMaskView;
    private View mPlaceholderView;
    /**
     * Top of main_layout, re-read on each handled touch; with mHeight it bounds the band tested by
     * isInTitleBar and the tap-to-close area.
     */
    private int titleHeight;
    /**
     * Full open distance in pixels, re-read from nemo_container on each handled touch and when
     * opening; scrollY runs from 0 down to -mHeight.
     */
    private int mHeight;

    /**
     * Each is built on the first rotate call and stays bound to that call's view; later calls
     * restart the same animator.
     */
    private ObjectAnimator upArrowAnimator;
    private ObjectAnimator downArrowAnimator;

    private Scroller mScroller;

    /**
     * Set by manual drag scrolling and cleared when the Scroller yields an offset or refresh runs;
     * title clicks are ignored while it is true.
     */
    private boolean isScrolling = false;
    /**
     * False while the change guide shows; touches are then dropped and recorded in
     * hasPendingChange.
     */
    private boolean isChangeEnabled = true;              //上下选项框是否可操作
    /**
     * Set when a touch or an isChangeLocked call arrives during the guide; the guide's next close
     * step then ends early, and finishChangeNemo saves the per-user preference only when this is
     * set.
     */
    private boolean hasPendingChange = false;
    private RecyclerView.LayoutManager layoutManager;
    private NemoSwitchAdapter adapter;
    private RecyclerView recyclerView;
    private List<DeviceIndicator.IndicatorItem> indicatorItems = new ArrayList<>();
    private int lastIndex = 0;
    /**
     * Only read here: a value of 1 hands move events straight to children, and nothing in this
     * class changes it from 0.
     */
    private int scrollState = 0;
    /**
     * isExpanded and isPanelOpen mark the panel at -mHeight, isAtBottom and isCollapsed mark it at
     * 0; show, hide, reset and snapToBorder set them together.
     */
    private boolean isExpanded = false;
    private boolean isAtBottom = true;
    private boolean isPanelOpen = false;
    /**
     * Drives the down arrow container's visibility during drags; cleared once the panel is shown
     * and set again on hide.
     */
    private boolean showDownArrow = true;
    private HomeCallback deviceSelectListener;
    private SharedPreferencesUtil preferenceHelper;
    private int touchStartX;
    private int touchStartY;

    /**
     * Per-event vertical movement, previous minus current raw Y: negative when the finger moves
     * down, which scrollBy turns into a more negative scrollY that opens the panel.
     */
    private int dragDeltaY;
    private int moveDistanceY;
    private int moveDistanceX;
    /**
     * Suffix of the stored preference key, so the flag is kept per user.
     */
    private long userId;

    public HomeViewGroup(Context context) {
        super(context);
        initViews();
        mScroller = new Scroller(context);
    }

    public HomeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        mScroller = new Scroller(context);
    }

    public void setHomeCallback(HomeCallback listener) {
        this.deviceSelectListener = listener;
    }

    /**
     * Makes the title view toggle the panel, ignoring clicks when one or no device is listed or
     * while a drag scroll is in progress; each open or close posts statistics.
     */
    public void setTitleBar(MainTitleBarFragment fragment) {
        this.mTitleBarFragment = fragment;
        this.mTitleBarFragment.getTitleView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!(adapter.getDevices().size() > 1)) {
                    return;
                }
                if (isScrolling) {
                    return;
                }
                if (isCollapsed) {
                    showDeviceManager();
                    RxBus.get().post(new StatEvent("11840", new String[]{"1", mFamilyPage.getCurrentTab() + ""}));
                } else {
                    RxBus.get().post(new StatIncrease("homepage_hide_device_namager_without_selection", 1));
                    RxBus.get().post(new StatIncrease("homepage_hide_device_namager_by_titlebar", 1));
                    hideDeviceManager();
                }
            }
        });
    }

    /**
     * Copies the items into this view's own list; a non-empty list is what turns on the custom
     * touch handling in dispatchTouchEvent.
     */
    public void setIndicatorItems(List<DeviceIndicator.IndicatorItem> indicatorItems) {
        this.indicatorItems.clear();
        this.indicatorItems.addAll(indicatorItems);
        adapter.updateEventCounts(indicatorItems);
    }

    /**
     * Renames only the first device whose id matches, then redraws the whole grid; with no match
     * the grid is still redrawn.
     */
    public void updateDeviceName(DeviceIndicator.IndicatorItem item){
        for (UserDevice device : this.adapter.getDevices()){
            if (item.id == device.getId()){
                device.setDisplayName(item.name);
                break;
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Builds the adapter and a two-column grid layout manager; both are attached to the
     * RecyclerView later in setDevices.
     */
    private void initViews() {
        adapter = new NemoSwitchAdapter(getContext());
        layoutManager = new GridLayoutManager(getContext(), 2);
        preferenceHelper = new SharedPreferencesUtil();
        preferenceHelper.init(getContext());
    }

    /**
     * Clears isScrolling so title clicks work again if a drag left it set.
     */
    public void refresh() {
        logger.info("onResume");
        isScrolling = false;
    }

    /**
     * Compares screen coordinates, so callers pass raw event coordinates; edges count as inside
     * and a null view gives false.
     */
    private boolean isPointInView(View v, int x, int y) {
        boolean isPointInView = false;
        if (null != v) {
            int[] l = new int[2];                   // 存放View在屏幕中的位置
            v.getLocationOnScreen(l);               // 取到View在屏幕中位置
            int left = l[0];                           // 获得Left
            int top = l[1];                        // 获得Top
            int right = left + v.getMeasuredWidth();  // 获得Right = Width  + Left
            int bottom = top + v.getMeasuredHeight();   // 获得Bottom = height + Top

            if ((y >= top) && (y <= bottom) && (x >= left)
                    && (x <= right)) {
                isPointInView = true;
            }
        }
        return isPointInView;
    }

    /**
     * Once a gesture finds video playing, every later event of that gesture goes to children until
     * the next down resets this.
     */
    public boolean isInterrupted = false;
    private int downX = 0;
    private int downY = 0;
    /**
     * Decides per event whether the drag moves the panel or reaches the children; it returns false
     * without calling super whenever it moves the layout itself, so the page below does not scroll
     * as well.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        logger.info("111112 " + ev.getAction());
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.isInterrupted = false;
        }

        // With no indicator items none of the panel logic runs.
        if (indicatorItems == null || indicatorItems.size() == 0) {
            logger.info("111115");
            return super.dispatchTouchEvent(ev);
        } else {
            if (isChangeEnabled) {
                if (isInterrupted || (mFamilyPage != null && mFamilyPage.isVideoPlaying())) {
                    logger.info("11113");
                    isInterrupted = true;
                    return super.dispatchTouchEvent(ev);
                }
            } else {
                // During the guide every event is swallowed and remembered, which lets the guide's
                // timers end it early.
                hasPendingChange = true;
                logger.info("11111");
                return false;
            }
        }


        isIdle = false;
        // Views and sizes are looked up on every event because layout may have changed since the
        // last one.
        mMaskView = findViewById(R.id.masking);
        titleHeight = findViewById(R.id.main_layout).getTop();
        mMaskView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.nemo_black_80));
        mHeight = findViewById(R.id.nemo_container).getHeight();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a fresh gesture, so a release with no move counts as a small downward
                // drag in the ACTION_UP checks.
                dragDeltaY = -1;
                touchStartY = (int) ev.getRawY();
                touchStartX = (int) ev.getRawX();
                downX = touchStartX;
                downY = touchStartY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Switching needs at least two devices.
                if (adapter.getDevices() != null && adapter.getDevices().size() <= 1) {
                    logger.info("dispatchtou");
                    return super.dispatchTouchEvent(ev);
                }
                if (scrollState == 1) {
                    logger.info("1");
                    return super.dispatchTouchEvent(ev);
                }
                // While open, moves inside the panel band go to children; otherwise moves on the
                // grid itself do, so the grid can scroll.
                if (isPanelOpen && isInTitleBar((int) ev.getRawY())) {
                    logger.info("2");
                    return super.dispatchTouchEvent(ev);
                } else {
                    if (isPointInView(recyclerView, (int) ev.getRawX(), (int) ev.getRawY())) {
                        logger.info("3");
                        return super.dispatchTouchEvent(ev);
                    }
                }
                logger.info("move Y" + String.valueOf(ev.getRawY()));
                mMaskView.setVisibility(View.VISIBLE);

                // The mask darkens with how far the panel is open: with mHeight 600 and scrollY
                // -300 its alpha is 0.5.
                mMaskView.setAlpha(1.0f * (getScrollY()/(float) -mHeight));
                if (!isPanelOpen) {
                    logger.info("getScrollY = " + getScrollY());
                    // While closed the pull fades in two 70-pixel stages: over the first 70 the
                    // arrow fades out (scrollY -35 gives 0.5), over the next 70 the grid fades in
                    // (scrollY -105 gives 1 - 35/70 = 0.5), and past 140 the grid is fully shown.
                    if (-getScrollY() <= 70) {
                        recyclerView.setAlpha(0.0f);
                        downArrowContainer.setAlpha(1.0f + getScrollY()/(float) 70);
                    } else if (-getScrollY() <= 140){
                        recyclerView.setAlpha(1.0f - (getScrollY() + 140)/(float) 70);
                        downArrowContainer.setAlpha(0.0f);
                    } else {
                        recyclerView.setAlpha(1.0f);
                        downArrowContainer.setAlpha(0.0f);
                    }
                }
                if (showDownArrow) {
                    downArrowContainer.setVisibility(VISIBLE);
                } else {
                    downArrowContainer.setVisibility(GONE);
                }
                dragDeltaY = (int) (touchStartY - ev.getRawY());
                dragDeltaY = (int) (touchStartY - ev.getRawY());
                logger.info("oration+" + String.valueOf(ev.getRawY() - touchStartY));
                // Distances are from the previous event and the start point then moves to this
                // one, so each move is measured incrementally.
                moveDistanceY = (int) Math.abs(ev.getRawY() - touchStartY);
                moveDistanceX = (int)Math.abs(ev.getRawX() - touchStartX);
                touchStartX = (int)ev.getRawX();
                touchStartY = (int)ev.getRawY();

                // Only mostly vertical moves are taken; horizontal ones go to children.
                if (moveDistanceY > moveDistanceX) {
                    // Pushing up while open or pulling down while closed; snapToBorder first
                    // checks whether this step would pass 0 or -mHeight.
                    if (((dragDeltaY >= 0) && isExpanded) || ((dragDeltaY <= 0) && isAtBottom)) {
                        if (snapToBorder()) {
                            logger.info("is out of border");
                            return super.dispatchTouchEvent(ev);

                        } else if (dragDeltaY < 0) {
                            // A downward pull only opens the panel once the page content can
                            // scroll no higher; otherwise the content scrolls instead.
                            if (mFamilyPage.isContentScrolledToTop()) {
                                scrollDragBy(0, dragDeltaY);
                                return false;
                            }
                            logger.info("dispatchTouchevent1");
                            return super.dispatchTouchEvent(ev);

                        }

                        scrollDragBy(0, dragDeltaY);
                    } else {
                        // Moves against the current state, such as dragging down while open, still
                        // clamp at the bounds.
                        if (snapToBorder()) {
                            logger.info("dispatchTouchevent2");
                            return super.dispatchTouchEvent(ev);
                        }
                        scrollDragBy(0, dragDeltaY);
                    }
                    return false;
                } else {
                    logger.info("dispatchTouchevent3");
                    return super.dispatchTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
                // A tap of at most 4 pixels each way that lands below the open panel closes it.
                if(this.isExpanded && (Math.abs(this.downX - ev.getRawX()) <= 4) && (Math.abs(this.downY - ev.getRawY()) <= 4) && this.downY > mHeight + titleHeight) {
                    RxBus.get().post(new StatIncrease("homepage_hide_device_namager_without_selection", 1));
                    RxBus.get().post(new StatIncrease("homepage_hide_device_namager_by_close_button", 1));
                    hideDeviceManager();
                    return false;
                }

                // Any upward last move while open closes the panel.
                if (dragDeltaY > 0 && isPanelOpen) {
                    RxBus.get().post(new StatIncrease("homepage_hide_device_namager_without_selection", 1));
                    RxBus.get().post(new StatIncrease("homepage_hide_device_namager_by_swipe", 1));
                    hideDeviceManager();
                    return false;
                }

                // While open, a release inside the panel band goes to children.
                if (isPanelOpen && isInTitleBar(touchStartY)) {
                    return super.dispatchTouchEvent(ev);
                }

                // A release past a third of the full height opens the panel, e.g. with mHeight 600
                // a scrollY of -250 is beyond -200; smaller pulls close it again.
                if (getScrollY() < -mHeight / 3) {
                    showDeviceManager();
                    RxBus.get().post(new StatEvent("11840", new String[]{"2", mFamilyPage.getCurrentTab() + ""}));
                } else if (isPanelOpen && (dragDeltaY < 0) && !isPartlyOpen()) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    hideDeviceManager();
                    if (isScrolling) {
                        logger.info("11117");
                        return false;
                    }
                    break;
                }
                return false;
            default:
                break;
        }
        logger.info("dispatchTouchevent3");
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Animates to fully open over 300 ms with the mask at full strength, turning the title arrow
     * only on the closed-to-open change; it also stores the per-user flag keyed with userId.
     */
    private void showDeviceManager() {
        RxBus.get().post(new StatIncrease("homepage_show_device_namager", 1));
        mHeight = findViewById(R.id.nemo_container).getHeight();
        isIdle = false;

        isAtBottom = false;
        isExpanded = true;
        isCollapsed = false;
        mMaskView = findViewById(R.id.masking);
        mMaskView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.nemo_black_80));
        mMaskView.setVisibility(View.VISIBLE);
        mMaskView.setAlpha(1.0f);
        animateScrollTo(-mHeight);
        logger.info("bottom height" + String.valueOf(mHeight));
        if (!isPanelOpen) {
            playRotateDown(mTitleBarFragment.getArrowView());
        }
        isPanelOpen = true;
        recyclerView.setAlpha(1.0f);
        downArrowContainer.setVisibility(GONE);
        showDownArrow = false;
        preferenceHelper.putBoolean2("key_is_arready_put_on_change_nemo_view" + userId, true).commit();
    }

    /**
     * Pairs with the unregister in onDetachedFromWindow, so avatar updates arrive only while
     * attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxBus.get().register(this);
    }

    /**
     * Mirror of showDeviceManager. It also scrolls the grid back to the selected device when
     * selectedPosition is within the list.
     */
    public void hideDeviceManager() {
        showDownArrow = true;
        isAtBottom = true;
        isExpanded = false;
        isCollapsed = true;
        mMaskView = findViewById(R.id.masking);
        mMaskView.setVisibility(View.GONE);
        animateScrollTo(0);
        // The arrow turns back only if the panel was open, matching the single turn in
        // showDeviceManager.
        if (isPanelOpen) {
            playRotateUp(mTitleBarFragment.getArrowView());
        }
        isPanelOpen = false;
        if (adapter.getDevices().size() > adapter.selectedPosition) {
            recyclerView.scrollToPosition(adapter.selectedPosition);
        }
    }

    /**
     * True until the first handled touch or open; while true computeScroll ties the mask alpha to
     * the scroll position instead of managing the arrow container.
     */
    private boolean isIdle = true;

    /**
     * Chooses whether a title click opens or closes the panel.
     */
    private boolean isCollapsed = true;

    /**
     * Closes and posts a statistics event only when open; on a closed panel it does nothing.
     */
    public void collapseIfOpen() {
        if (isPanelOpen) {
            this.hideDeviceManager();
            RxBus.get().post(new StatIncrease("11841", 1));
        }
    }

    /**
     * Reports true during the guide and, like a touch then, sets hasPendingChange so the guide
     * ends at its next close step.
     */
    public boolean isChangeLocked() {
        if (!isChangeEnabled) {
            hasPendingChange = true;
            return true;
        }
        return false;
    }

    /**
     * Jumps straight to closed without animation and without moving the grid; does nothing when
     * already closed.
     */
    public void resetView() {
        if (isPanelOpen) {
            isAtBottom = true;
            isExpanded = false;
            isCollapsed = true;
            showDownArrow = true;
            scrollTo(0, 0);
            mMaskView.setVisibility(View.GONE);
            isPanelOpen = false;
            playRotateUp(mTitleBarFragment.getArrowView());
        }
    }

    private void animateScrollTo(int destY) {
        smoothScrollTo(destY, 300);
    }

    /**
     * Starts the Scroller from the current scrollY toward destY, e.g. from -600 to 0 gives dy 600,
     * and invalidates so computeScroll runs each frame.
     */
    private void smoothScrollTo(int destY, int duration) {
        logger.info("smooth--- desy" + String.valueOf(destY) + "getScrollY" + String.valueOf(getScrollX()));
        int dy = destY - getScrollY();
        mScroller.startScroll(0, getScrollY(), 0, dy, duration);
        invalidate();
    }

    /**
     * Marks a manual drag as in progress before moving.
     */
    private void scrollDragBy(int x, int y) {
        isScrolling = true;
        scrollBy(x, y);
    }

    /**
     * Uses the pending dragDeltaY: if the move would pass fully open or closed it jumps to that
     * bound, updates the state and returns true so the caller hands the event to children, e.g.
     * mHeight 600, scrollY -590 and delta -20 give -610 and snap to -600; inside the range it
     * changes nothing.
     */
    public boolean snapToBorder() {
        boolean isOutOfBorder = false;

        if (getScrollY() + dragDeltaY < -mHeight) {
            isAtBottom = false;
            isExpanded = true;
            scrollTo(0, -mHeight);
            mMaskView.setAlpha(1.0f);
            isOutOfBorder = true;
            isPanelOpen = true;
        } else if (getScrollY() + dragDeltaY > 0) {
            isAtBottom = true;
            isExpanded = false;
            scrollTo(0, 0);
            mMaskView.setVisibility(View.GONE);
            isOutOfBorder = true;
            isPanelOpen = false;
        }
        return isOutOfBorder;
    }

    /**
     * True strictly between closed and fully open.
     */
    private boolean isPartlyOpen() {
        return getScrollY() < 0 && -mHeight < getScrollY();
    }

    /**
     * An open range: with titleHeight 100 and mHeight 600 only y from 101 to 699 counts.
     */
    private boolean isInTitleBar(int y) {
        logger.info("title height:" + String.valueOf(titleHeight) + "--Y:" + String.valueOf(y) + "--titleHeight+mHeight" + String.valueOf(titleHeight + mHeight));
        return ((titleHeight < y) && (y < (titleHeight + mHeight)));
    }

    /**
     * Reports the drag flag, not whether the Scroller is still running.
     */
    public boolean isAnimating() {
        return isScrolling;
    }

    public void setCurrentFragment(FamilyPageFragment familyPage) {
        this.mFamilyPage = familyPage;
    }

    /**
     * Called while drawing; while the Scroller runs each call applies its position and invalidates
     * again, continuing the animation. After the first touch it shows the arrow container while
     * less than half open, e.g. with mHeight 600 at scrollY -200 but not at -400.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            isScrolling = false;
            logger.info("scroll complete");
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
        if (isIdle) {
            mMaskView = findViewById(R.id.masking);
            mMaskView.setAlpha(1.0f * (getScrollY()/(float) -mHeight));
        } else {
            if ((-mHeight / 2) < getScrollY()) {
                logger.info("computeScroll2");
                downArrowContainer.setVisibility(View.VISIBLE);
            } else {
                logger.info("computeScroll3" + getScrollY());
                logger.info("computeScroll3 heigh" + -mHeight/2);
                downArrowContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rows are devices over two rounded up: 3 devices give 2 rows and 322 dp, 7 give 4 rows,
     * capped at 392 dp. The negative top margin is the height less 48 dp, pulling the container up
     * by all but 48 dp.
     */
    private void updateContainerHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.nemo_container).getLayoutParams();
        int rowNum = (this.adapter.getDevices().size() + 1) / 2;
        int height = 0;
        if (rowNum > 3) {
            height = 392;
        } else {
            height = 161 * rowNum;
        }
        params.height = DensityUtils.dpToPx(getContext(), height);
        params.topMargin = -params.height + DensityUtils.dpToPx(getContext(), 48);
        findViewById(R.id.nemo_container).setLayoutParams(params);
        findViewById(R.id.nemo_container).requestLayout();
    }

    private View downArrowContainer;

    /**
     * Also finds the grid and arrow container and attaches the adapter, so it must run before
     * touch handling uses them. An out-of-range index keeps the previous selection and skips the
     * switch report; an open panel is closed first.
     */
    public void setDevices(List<UserDevice> devices, int index) {
        this.adapter.setDevices(devices);
        updateContainerHeight();
        if (index < devices.size()) {
            this.adapter.selectedPosition = index;
        }
        if (this.isPanelOpen) {
            this.hideDeviceManager();
            RxBus.get().post(new StatIncrease("11841", 1));
        }

        // With one or no device the title arrow is hidden, matching the title click that ignores
        // such lists.
        if (this.adapter.getDevices().size() <= 1) {
            mTitleBarFragment.getArrowView().setVisibility(GONE);
        } else {
            mTitleBarFragment.getArrowView().setVisibility(VISIBLE);
        }
        downArrowContainer = findViewById(R.id.down_arrow_container);
        recyclerView = (RecyclerView) this.findViewById(R.id.rc_view);
        updateContainerHeight();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A grid click selects the device, tells the callback, then closes the panel after a 300
        // ms timer on the main thread.
        adapter.setListener(new NemoSwitchListener() {
            @Override
            public void onItemClick(View view, int position) {
                reportDeviceSwitch(position);

                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();

                if (deviceSelectListener != null) {
                    deviceSelectListener.onDeviceSelected(adapter.getDevices().get(position));
                }

                Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                hideDeviceManager();
                                RxBus.get().post(new StatIncrease("11841", 1));
                            }
                        });
            }
        });
        if (index < devices.size()) {
            reportDeviceSwitch(index);
        }
    }

    /**
     * Treats the device as admin-owned when its profile id equals the current profile's id. For
     * such devices where isPuffer is true and the OS version passes one of two string checks, it
     * posts a statistics event and asks StaticValueHolder to cancel pending commands for the
     * device id. A RemoteException is printed and otherwise ignored.
     */
    private void reportDeviceSwitch(int position) {
        UserDevice currentDevice = this.adapter.getDevices().get(position);
        boolean isPuffer = currentDevice != null && currentDevice.isPuffer();
        boolean isAdmin = false;
        try {
            UserProfile userProfile = StaticValueHolder.getValue().getCurrentProfile();
            if (currentDevice != null && userProfile != null && userProfile.getId() == currentDevice.getUserProfileID()) {
                isAdmin = true;
            }

            long deviceId = currentDevice.getId();
            logger.info("change#deviceId=" + deviceId + ">isAdmin=" + isAdmin + ">isPuffer=" + isPuffer + ">>NemoVersion=" + currentDevice.getNemoVersion());

            if (isAdmin && isPuffer) {
                if (currentDevice.getNemoVersion().getOsVersion().contains("CM04") || currentDevice.getNemoVersion().getOsVersion().equals("5.15.0-1583")) {
                    RxBus.get().post(new StatIncrease("12465"));
                    StaticValueHolder.getValue().cancelPendingCommand(deviceId);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setDevices it keeps the selection, panel state and click listener, only refreshing
     * the list and the container height.
     */
    public void updateDevices(List<UserDevice> devices) {
        this.adapter.setDevices(devices);
        this.adapter.notifyDataSetChanged();
        updateContainerHeight();
    }

    /**
     * Delivered by RxBus while attached; copies the avatar onto the first device with the same id.
     */
    @Subscribe(tags = {
            @Tag("BS_NEMO_AVATAR_CHANGED_RESPONSE")
    })
    public void rxOnNemoAvatarChanged(UserDevice device) {
        for (UserDevice carrot : this.adapter.getDevices()) {
            if (device.getId() == carrot.getId()) {
                carrot.setAvatar(device.getAvatar());
                break;
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Rotates from 180 back to 0 degrees over 300 ms; playRotateDown turns from 0 to 180.
     */
    private void playRotateUp(View view) {
        if (upArrowAnimator == null) {
            upArrowAnimator = ObjectAnimator.ofFloat(view, "rotation", 180,
                    0);
        }
        upArrowAnimator.setDuration(300);
        upArrowAnimator.start();
    }

    private void playRotateDown(View view) {
        if (downArrowAnimator == null) {
            downArrowAnimator = ObjectAnimator.ofFloat(view, "rotation", 0,
                    180);
        }
        downArrowAnimator.setDuration(300);
        downArrowAnimator.start();
    }

    /**
     * Starts guide mode: title clicks are disabled and touches are swallowed until
     * finishChangeNemo turns changes back on.
     */
    public void showChangeNemoGuide() {
        mTitleBarFragment.getTitleView().setClickable(false);
        findViewById(R.id.change_nemo_guide_mask).setVisibility(VISIBLE);
        findViewById(R.id.change_nemo_guide_mask).setClickable(true);
        isChangeEnabled = false;
    }

    /**
     * First step of a timed chain where each step waits animDelay: peek to an eighth open, close,
     * peek, close, peek, then finish. The two close steps (here and in playUpSequence) check
     * hasPendingChange and finish at once if a touch arrived; the grid stays hidden during the
     * peeks.
     */
    public void startChangeNemoAnimation() {

        mMaskView = findViewById(R.id.masking);
        mMaskView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.nemo_black_80));
        mMaskView.setVisibility(View.VISIBLE);
        findViewById(R.id.main_page_change_nemo_container).setVisibility(VISIBLE);
        mTitleBarFragment.getTitleView().setClickable(false);
        mHeight = findViewById(R.id.nemo_container).getHeight();
        int endY = -mHeight / 8;
        smoothScrollTo(endY, 600);
        playRotateDown(mTitleBarFragment.getArrowView());
        recyclerView.setAlpha(0.0f);

        Observable.timer(animDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (hasPendingChange) {
                            finishChangeNemo();
                        } else {
                            playRotateUp(mTitleBarFragment.getArrowView());
                            smoothScrollTo(0, 600);

                            playDownSequence();
                        }
                    }
                });
    }

    /**
     * Second close step; if no touch arrived it closes and queues the last peek through
     * playDownReturn.
     */
    private void playUpSequence() {
        logger.info("playUp");

        Observable.timer(animDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (hasPendingChange) {
                            finishChangeNemo();
                        } else {
                            playRotateUp(mTitleBarFragment.getArrowView());
                            smoothScrollTo(0, 600);

                            playDownReturn();
                        }
                    }
                });
    }

    /**
     * Ends the chain one delay after the last peek whatever the touches.
     */
    private void finishPlayUp() {
        logger.info("playUp1");
        Observable.timer(animDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        finishChangeNemo();
                    }
                });
    }

    /**
     * Closes to 0, hides the mask, turns the arrow up and re-enables change handling; both guide
     * views then fade out, and the title becomes clickable again when they finish.
     */
    private void finishChangeNemo() {
        if (hasPendingChange) {
            preferenceHelper.putBoolean2("key_is_arready_put_on_change_nemo_view" + userId, true).commit();
        }
        smoothScrollTo(0, 600);
        mMaskView.setVisibility(View.GONE);
        playRotateUp(mTitleBarFragment.getArrowView());
        isChangeEnabled = true;
        fadeOutView(findViewById(R.id.main_page_change_nemo_container));
        fadeOutView(findViewById(R.id.change_nemo_guide_mask));
    }

    /**
     * Milliseconds each guide step waits before the next.
     */
    private int animDelay = 1000;

    /**
     * First peek after the initial close; then hands on to playUpSequence.
     */
    private void playDownSequence() {
        logger.info("playDown");
        Observable.timer(animDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        int endY = -mHeight / 8;
                        smoothScrollTo(endY, 600);
                        playRotateDown(mTitleBarFragment.getArrowView());
                        playUpSequence();
                    }
                });
    }

    /**
     * Final peek; then finishPlayUp ends the chain.
     */
    private void playDownReturn() {
        logger.info("playDown1");
        Observable.timer(animDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        int endY = -mHeight / 8;
                        smoothScrollTo(endY, 600);
                        playRotateDown(mTitleBarFragment.getArrowView());
                        finishPlayUp();
                    }
                });
    }

    /**
     * Fades alpha from 1 to 0 linearly over 300 ms, then sets the view GONE, re-enables title
     * clicks and hides the guide mask.
     */
    private void fadeOutView(final View view) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                mTitleBarFragment.getTitleView().setClickable(true);
                findViewById(R.id.change_nemo_guide_mask).setVisibility(GONE);
                animator.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Set this before the panel opens or the guide finishes, as it suffixes the stored preference
     * key.
     */
    public void setUserId(long id) {
        userId = id;
    }

    /**
     * Stops the arrow rotations and leaves RxBus before detaching.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (upArrowAnimator != null) {
            upArrowAnimator.cancel();
        }

        if (downArrowAnimator != null) {
            downArrowAnimator.cancel();
        }
        RxBus.get().unregister(this);
        super.onDetachedFromWindow();
    }
}
