package com.valvirex.vulture.activity.call;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap on the full-screen cell moves the thumbnail cells back to their places.
 */
final class FrameDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final CallActivity activity;

    FrameDoubleTapListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        activity.videoGroupView.moveThumbCellsToOriginal();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
