/*
 * Declares callbacks for double tap, scroll and confirmed single tap gestures, each returning a
 * boolean result.
 */
package com.valvirex.vulture.activity.call.view.svc;

import android.view.MotionEvent;

public interface OnMotionEventListener {

    boolean onDoubleTap(MotionEvent e);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    boolean onSingleTapConfirmed(MotionEvent e);

}
