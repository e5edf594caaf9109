/*
 * Makes a WebView act as a nested-scrolling child, so an enclosing parent can take part of each
 * vertical drag. The NestedScrollingChild methods forward to one NestedScrollingChildHelper.
 * onTouchEvent works on a copy of every event: it offers the drag distance to the parent before
 * the WebView scrolls and reports what is left afterwards. lastMotionY and nestedOffsetY carry
 * state between the events of one gesture and are set again on ACTION_DOWN.
 */
package com.baidu.duer.view.webview;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedWebView extends WebView implements NestedScrollingChild{
    /**
     * Scratch arrays reused on every move and filled by the helper; index 1 holds the vertical
     * value.
     */
    private final int[] offsetInWindow = new int[2];
    private final int[] consumedNested = new int[2];
    private NestedScrollingChildHelper childHelper;
    private int lastMotionY; //最后一次上下滑动的y轴
    /**
     * Total distance the parent has moved this view in its window since ACTION_DOWN, added onto
     * each copied event so the WebView sees steady coordinates.
     */
    private int nestedOffsetY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The helper is created before setNestedScrollingEnabled because that override delegates
        // to it.
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx,dy,consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Offsets are applied to this copy rather than the caller's event, and the copy is
        // recycled before returning.
        MotionEvent trackedEvent = MotionEvent.obtain(event);

        int actionMasked = MotionEventCompat.getActionMasked(trackedEvent);

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }

        // y is read before the offset, so lastMotionY and deltaY stay in raw event coordinates.
        int y = (int)trackedEvent.getY();
        trackedEvent.offsetLocation(0, nestedOffsetY);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(trackedEvent);
                lastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                result = super.onTouchEvent(trackedEvent);
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastMotionY 500 and y 480 give deltaY 20.
                int deltaY = lastMotionY - y;

                //上滑动
                if (deltaY > 0) {
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL); // down the chain
                } else {
                    // A downward drag starts a nested scroll only when getScrollY() is 0, that is
                    // when the page is at its top.
                    if (getScrollY() == 0) {
                        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL); // down the chain
                    }
                }
                // If the parent consumes part of the drag, the rest goes to the WebView: deltaY 20
                // with 12 consumed leaves 8. Any shift of this view in the window is folded into
                // lastMotionY, the copy and nestedOffsetY.
                if (dispatchNestedPreScroll(0, deltaY, consumedNested, offsetInWindow)) {
                    deltaY -= consumedNested[1];
                    lastMotionY = y - offsetInWindow[1];
                    trackedEvent.offsetLocation(0, -offsetInWindow[1]);
                    nestedOffsetY += offsetInWindow[1];
                }
                result = super.onTouchEvent(trackedEvent);

                // After the WebView has scrolled, the leftover deltaY is reported as unconsumed;
                // if the parent then moves this view, the copy, nestedOffsetY and lastMotionY
                // shift by the same offset.
                if (dispatchNestedScroll(0, offsetInWindow[1], 0, deltaY, offsetInWindow)) {
                    trackedEvent.offsetLocation(0, offsetInWindow[1]);
                    nestedOffsetY += offsetInWindow[1];
                    lastMotionY -= offsetInWindow[1];
                }
                break;
        }
        trackedEvent.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
}
