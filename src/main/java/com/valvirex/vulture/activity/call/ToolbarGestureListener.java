/*
 * Gesture callbacks for one pan button. A long press sets longPressAction and calls
 * animateFeccPanTo, while a confirmed single tap sets tapAction and calls animateFeccPanToButton,
 * both with the same button. The constructor fixes the pair of actions for each instance.
 */
package com.valvirex.vulture.activity.call;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageButton;

final class ToolbarGestureListener extends GestureDetector.SimpleOnGestureListener {
    final Toolbar toolbar;
    final int longPressAction;
    final ImageButton button;
    final int tapAction;

    ToolbarGestureListener(Toolbar toolbar, int longPressAction, ImageButton button, int tapAction) {
        this.toolbar = toolbar;
        this.longPressAction = longPressAction;
        this.button = button;
        this.tapAction = tapAction;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        toolbar.setToolbarState(longPressAction);
        toolbar.animateFeccPanTo(button);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        toolbar.setToolbarState(tapAction);
        toolbar.animateFeccPanToButton(button);
        // Returning true marks the tap as consumed.
        return true;
    }
}
