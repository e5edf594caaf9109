/*
 * Callbacks receiving tap and drag events together with the WhiteBoardCell they concern, each
 * returning a boolean.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.MotionEvent;

public interface WhiteBoardGestureListener {
    boolean onTap(MotionEvent event, WhiteBoardCell whiteBoardCell);

    boolean onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
            WhiteBoardCell whiteBoardCell);
}
