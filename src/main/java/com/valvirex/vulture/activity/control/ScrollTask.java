/*
 * Runs one scroll step on the scheduler. It converts the end event from view coordinates to canvas
 * coordinates and sends it as a mouse event with 1 as the third argument. It then marks the
 * handler as scrolling, so endScroll will queue a ScrollEndTask.
 */
package com.valvirex.vulture.activity.control;

import android.view.MotionEvent;

final class ScrollTask implements Runnable {
    final GestureHandler outer;
    final MotionEvent startEvent;
    final MotionEvent endEvent;


    ScrollTask(GestureHandler outer, MotionEvent startEvent, MotionEvent endEvent) {
        this.outer = outer;
        this.startEvent = startEvent;
        this.endEvent = endEvent;
    }


    @Override
    public void run() {
        float _canvasWidth;
        // These ratios are view pixels per canvas pixel, so dividing an event coordinate by them
        // maps it to canvas space. Example: a 960-wide view over a 1920 canvas gives 0.5, so x 100
        // becomes 200.
        _canvasWidth = 1.0f * outer.canvasView.getWidth() / CanvasView.canvasWidth;
        float _canvasHeight = 1.0f * outer.canvasView.getHeight() / CanvasView.canvasHeight;
        int startX = (int) (startEvent.getX() / _canvasWidth);
        int startY = (int) (startEvent.getY() / _canvasHeight);
        int endX = (int) (endEvent.getX() / _canvasWidth);
        int endY = (int) (endEvent.getY() / _canvasHeight);
        CanvasView.LOG.info("onScroll " + startX + "," + startY + " -> " + endX + "," + endY + "  " + endEvent.getAction());
        // Strictly inside the rectangle from the origin to disableRectRight, disableRectBottom,
        // the event is dropped while touchEnabled is true; ClearUntouchTask clears that flag.
        if(endX > 0 && endX < outer.canvasView.disableRectRight && endY > 0 && endY < outer.canvasView.disableRectBottom) {
            if(outer.canvasView.touchEnabled) {
                CanvasView.LOG.info("onScroll is untouch return");
                return;
            }
        }
        if (outer.canvasView.vncBridge != null) {
            outer.canvasView.vncBridge.sendMouseEvent(endX, endY, 1);
        }
        if (!outer.scrolling) {
            outer.scrolling = true;
        }
    }
}
