/*
 * Run on the scheduler when a scroll ends. If the bridge is present, it sends a mouse event at 0,0
 * with 0 as the third argument, then clears the handler's scrolling flag.
 */
package com.valvirex.vulture.activity.control;

import android.util.Log;

final class ScrollEndTask implements Runnable {
    final GestureHandler outer;


    ScrollEndTask(GestureHandler outer) {
        this.outer = outer;
    }


    @Override
    public void run() {
        Log.e("###", "processScrollEnd");
        if (outer.canvasView.vncBridge != null) {
            outer.canvasView.vncBridge.sendMouseEvent(0, 0, 0);
        }
        outer.scrolling = false;
    }
}
