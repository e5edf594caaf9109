/*
 * Touch listener for a pan button that gives the gesture detector the first look at each event.
 * Otherwise a release or cancel recentres the pan and sends state 14. Every event is consumed.
 */
package com.valvirex.vulture.activity.call;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ToolbarTouchListener implements View.OnTouchListener {
    final Toolbar toolbar;
    final GestureDetector detector;

    ToolbarTouchListener(Toolbar toolbar, GestureDetector detector) {
        this.toolbar = toolbar;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the detector consumes an event, the release handling below is skipped for that
        // event.
        if (detector.onTouchEvent(event))
            return true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                toolbar.resetFeccPanPosition();
                toolbar.setToolbarState(14);
                return true;
            }
        }
        return true;
    }
}
