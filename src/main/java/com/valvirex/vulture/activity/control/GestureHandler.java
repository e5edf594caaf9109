/*
 * Turns gestures from a GestureDetector into remote mouse input. Scrolls and single taps become
 * ScrollTask and SingleTapTask runnables on the CanvasView's scheduler, so bridge calls run off
 * the gesture callback. The scrolling flag is shared with those tasks: ScrollTask sets it, and
 * endScroll queues a ScrollEndTask only while it is set; that task then clears it. onDown returns
 * true so the detector keeps delivering the rest of each gesture.
 */
package com.valvirex.vulture.activity.control;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureHandler implements GestureDetector.OnGestureListener {

    final CanvasView canvasView;

    boolean scrolling;


    public GestureHandler(CanvasView canvasView) {
        this.canvasView = canvasView;
        this.scrolling = false;
    }

    public void endScroll() {
        if (scrolling) {
            this.canvasView.scheduler.execute(new ScrollEndTask(this));
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, float distanceX,
                            float distanceY) {
        // Copies of the events are handed over, and ScrollTask reads them later on the scheduler.
        this.canvasView.scheduler.execute(new ScrollTask(this,
                e1 == null ? null : MotionEvent.obtain(e1), MotionEvent.obtain(e2)));
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        int xFactor = CanvasView.canvasWidth / this.canvasView.getWidth();
        int yFactor = CanvasView.canvasHeight / this.canvasView.getHeight();
        // Maps the view coordinate into canvas space, multiplying before dividing so the fraction
        // is kept. Example: with canvasWidth 1920 and a 960-pixel-wide view, x 100 becomes 200.
        final float x = e.getX() * CanvasView.canvasWidth / this.canvasView.getWidth();
        final float y = e.getY() * CanvasView.canvasHeight / this.canvasView.getHeight();
        this.canvasView.scheduler.execute(new SingleTapTask(this, x, y));
        return true;
    }
}
