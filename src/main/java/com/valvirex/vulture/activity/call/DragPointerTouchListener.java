/*
 * Maps drags on a circular pan pad to pan states on the Toolbar. Each move picks a direction from
 * the dominant axis and moves the thumb to follow the finger, clamped inside the rim. Lifting or
 * cancelling recentres the pan and sends states 14 and 24. A disabled axis sends no states and
 * does not move the thumb.
 */
package com.valvirex.vulture.activity.call;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class DragPointerTouchListener implements View.OnTouchListener {
    final Toolbar toolbar;
    final View pivotView;
    final ImageView thumbView;

    DragPointerTouchListener(Toolbar toolbar, View pivotView, ImageView thumbView) {
        this.toolbar = toolbar;
        this.pivotView = pivotView;
        this.thumbView = thumbView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                toolbar.resetFeccPanPosition();
                toolbar.setToolbarState(14);
                toolbar.setToolbarState(24);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() >= 1) {
                    // rimWidth is both the pad radius and the centre on each axis, so the pad's
                    // width is also used for y.
                    final int rimWidth = pivotView.getWidth() / 2;
                    final int thumbWidth = thumbView.getWidth() / 2;
                    final float x = event.getX(0);
                    final float y = event.getY(0);
                    // The larger distance from the centre picks the axis. For example, a touch at
                    // (90,60) on a 100-wide pad gives dx 40 and dy 10, so horizontal. Equal
                    // distances send no state.
                    final float dx = Math.abs(x - rimWidth);
                    final float dy = Math.abs(y - rimWidth);
                    final double tx = Math.sqrt((x - rimWidth) * (x - rimWidth) + (y - rimWidth) * (y - rimWidth));
                    // point on the rim in the direction of the touch
                    final float ox = (rimWidth - thumbWidth - 1) * (x - rimWidth) / (float) tx + rimWidth;
                    final float oy = (rimWidth - thumbWidth - 1) * (y - rimWidth) / (float) tx + rimWidth;
                    if (x > rimWidth && dx > dy && toolbar.feccHorizontalEnabled) {
                        toolbar.setToolbarState(13);
                    } else if (x < rimWidth && dx > dy && toolbar.feccHorizontalEnabled) {
                        toolbar.setToolbarState(12);
                    } else if (y > rimWidth && dy > dx && toolbar.feccVerticalEnabled) {
                        toolbar.setToolbarState(21);
                    } else if (y < rimWidth && dy > dx && toolbar.feccVerticalEnabled) {
                        toolbar.setToolbarState(20);
                    }
                    // Beyond the rim radius less the thumb radius and one pixel, the thumb is
                    // pinned at (ox,oy). Subtracting thumbWidth turns a centre point into the
                    // top-left that setX and setY expect. At the exact centre tx is 0 and ox, oy
                    // are NaN, but then this else branch runs.
                    if (tx > (rimWidth - thumbWidth - 1)) {
                        if (toolbar.feccHorizontalEnabled)
                            thumbView.setX(ox - thumbWidth);
                        if (toolbar.feccVerticalEnabled)
                            thumbView.setY(oy - thumbWidth);
                    } else {
                        if (toolbar.feccHorizontalEnabled)
                            thumbView.setX(x - thumbWidth);
                        if (toolbar.feccVerticalEnabled)
                            thumbView.setY(y - thumbWidth);
                    }
                    toolbar.invalidate();
                }
                break;
            }
        }
        return true;
    }
}
