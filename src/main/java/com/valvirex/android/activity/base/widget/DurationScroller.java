/*
 * Scroller that makes every scroll last one stored, settable duration, which starts at 500 ms.
 * Both startScroll overloads forward to the five-argument base call with that stored value.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration = 500;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interp) {
        super(context, interp);
    }

    public int getScrollDuration() {
        return duration;
    }

    public void setScrollDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored, so a caller passing its own value still gets
        // this.duration.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
