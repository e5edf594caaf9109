/*
 * Slides a top banner out of view in step with the list below it. The layout's own vertical scroll
 * runs from 0 (banner shown) to bannerHeight (banner hidden). On each touch event,
 * dispatchTouchEvent weighs the list's estimated scroll from getListScrollOffset against the
 * finger motion. It then either moves this layout with scrollBy and scrollTo, or passes the event
 * on to the children. setListContainer must be called before the first touch, because every event
 * reads the fragment's list and load state.
 */
package com.valvirex.vulture.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valvirex.vulture.fragment.PuzzleEducationFragment;

import java.util.logging.Logger;

public class ScrollerLinearLayout extends LinearLayout {


    private Logger log = Logger.getLogger(ScrollerLinearLayout.class.getSimpleName());

    private int lastX = 0;
    private int deltaX = 0;


    private int lastY = 0;
    private int deltaY;

    private int bannerHeight;
    private int offsetY;

    private VelocityTracker velocityTracker = null;
    private PuzzleEducationFragment listContainer;

    public ScrollerLinearLayout(Context context) {
        super(context);
        initBannerHeight(context);
    }

    public ScrollerLinearLayout(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initBannerHeight(context);
    }


    /**
     * Estimates how many pixels the list has scrolled, assuming every row is as tall as the first
     * visible one. First visible position 3, row height 100 and a top of -40 give 340. Returns 0
     * when the list has no children.
     */
    private int getListScrollOffset(ListView list) {
        View c = list.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = list.getFirstVisiblePosition();
        int top = -c.getTop();

        return firstVisiblePosition * c.getHeight() + top;

    }

    private void initBannerHeight(Context context) {
        int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        // The banner height is 500/1080 of the display width: 1080px gives 500, and 720px gives
        // 333 after integer division. The context must be an Activity for this cast.
        bannerHeight = width * 500/1080;
    }

    public void setListContainer(PuzzleEducationFragment listContainer) {
        this.listContainer = listContainer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With a list present and load state 2, the layout does not move and every event goes
        // straight to the children.
        if (listContainer.getListView() != null && listContainer.getLoadState() == 2) {
            return super.dispatchTouchEvent(ev);
        }
        ListView listView = listContainer.getListView();
        int scrollOffset = listView != null ? getListScrollOffset(listView) : 0;
        if (listView != null){
            log.info("listView mBannerHeight:" + getListScrollOffset(listView));
        } else {
            log.info("listView is null ");
        }

        // One tracker is kept across gestures and is recycled only on detach.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getRawY();
                lastX = (int) ev.getRawX();
                // Once the list has scrolled more than 10px, the banner is held fully hidden; the
                // same check repeats on every path below.
                if (scrollOffset > 10) {
                    scrollTo(getScrollX(), bannerHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrollOffset > 10) {
                    scrollTo(getScrollX(), bannerHeight);
                }
                // Velocity is in pixels per second. An upward fling faster than 200 px/s whose
                // last move was upward hides the banner. Then, if the layout's scroll plus the
                // last move is under a third of the banner (166 for a 500px banner), it snaps back
                // to 0 and shows the whole banner.
                velocityTracker.computeCurrentVelocity(1000);
                log.info("action up");
                log.info("speech+" + String.valueOf(velocityTracker.getXVelocity(0)));
                if (-velocityTracker.getYVelocity(0) > 200 && offsetY > 0) {
                    scrollTo(getScrollX(), bannerHeight);
                }

                if (getScrollY() + offsetY < bannerHeight / 3) {
                    scrollTo(getScrollX(), 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
               // offsetY is positive when the finger moves up, matching the scroll direction:
               // moving from y 800 to 760 gives 40, which scrolls the layout 40px further toward
               // hiding the banner.
               offsetY = (int)(lastY - ev.getRawY());
                log.info("oration+"+String.valueOf(ev.getRawY() - lastY));
               deltaY = (int)Math.abs(ev.getRawY() - lastY);
               deltaX = (int)Math.abs(ev.getRawX() - lastX);
               lastX = (int) ev.getRawX();
               lastY = (int)ev.getRawY();
                // Mostly vertical moves are handled below. Mostly horizontal ones are consumed
                // here and never reach the children.
                if (deltaY > deltaX) { // up or down
                    log.info("mDelayY:" + deltaY + "delayx:" + deltaX);
                    log.info("getScrollY()+ mOffsetY:" + String.valueOf(getScrollY() + offsetY));
                    // If the move would take the scroll below 0 or past bannerHeight, a move past
                    // bannerHeight pins the scroll at bannerHeight. Either way the children
                    // receive the event, so the list scrolls instead.
                    if (getScrollY() + offsetY < 0 || bannerHeight < getScrollY() + offsetY) { // outside the banner range
                        if (getScrollY() + offsetY >= 0) {
                            log.info("scroll mBannerHeight");
                            scrollTo(getScrollX(), bannerHeight);
                        }
                        log.info("disapach child");
                        if (scrollOffset > 10) {
                            scrollTo(getScrollX(), bannerHeight);
                        }
                        return super.dispatchTouchEvent(ev);
                    } else if (offsetY < 0 && scrollOffset > 0) { // is down rool  && use to listview scroll
                        log.info("dispatch down");
                        return super.dispatchTouchEvent(ev);
                    } else {
                        // Otherwise the layout itself scrolls by the move, and the event is not
                        // passed on.
                        scrollBy(0, offsetY);
                        if (scrollOffset > 10) {
                            scrollTo(getScrollX(), bannerHeight);
                        }
                        return false;
                    }
                } else {
                    if (scrollOffset > 10) {
                        scrollTo(getScrollX(), bannerHeight);
                    }
                    return false;
                }
        }

        if (scrollOffset > 10) {
            scrollTo(getScrollX(), bannerHeight);
        }
        return super.dispatchTouchEvent(ev);
    }



    @Override
    protected void onDetachedFromWindow() {
        // Returns the tracker to the system pool; a touch after reattaching obtains a new one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }
}
