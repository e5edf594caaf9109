/*
 * Sends one tap to the bridge as a mouse event with 2 as the third argument. GestureHandler has
 * already mapped the point to canvas coordinates, and this method truncates the floats to ints.
 */
package com.valvirex.vulture.activity.control;

final class SingleTapTask implements Runnable {
    final GestureHandler outer;
    final float x;
    final float y;


    SingleTapTask(GestureHandler outer, float x, float y) {
        this.outer = outer;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        CanvasView.LOG.info("onSingleTapUp " + x + " " + y);
        // Taps strictly inside the rectangle from 0,0 to disableRectRight, disableRectBottom are
        // dropped while touchEnabled is true. A tap at exactly x 0 falls outside the rectangle and
        // is sent.
        if(x > 0 && x < outer.canvasView.disableRectRight && y > 0 && y < outer.canvasView.disableRectBottom) {
            if(outer.canvasView.touchEnabled) {
                CanvasView.LOG.info("onSingleTapUp is untouch return");
                return;
            }
        }
        if (outer.canvasView.vncBridge != null) {
            outer.canvasView.vncBridge.sendMouseEvent((int) x,
                    (int) y, 2);
        }
    }
}
