package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that does not scroll by touch in its own handler and instead reports touches to an
 * optional listener.
 */
public class NonScrollScrollView extends ScrollView {
    private TouchListener touchListener;

    public NonScrollScrollView(Context context) {
        super(context);
    }

    public NonScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set the TouchListener
     *
     * @param l TouchListener
     */
    public void setTouchListener(TouchListener l) {
        touchListener = l;
    }

    /**
     * Returns false without calling super, so ScrollView's drag scrolling does not run here and
     * the event is reported as unhandled; the listener, if set, is told first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != touchListener) {
            touchListener.onTouch();
        }
        return false;

    }

    public interface TouchListener {
        /**
         * when ScrollView is touched
         */
        void onTouch();
    }
}
