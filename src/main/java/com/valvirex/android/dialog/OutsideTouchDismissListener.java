/*
 * Touch listener that dismisses a SharePopupWindow when a finger lifts above the top edge of its
 * container_layout view, and consumes every touch event by returning true.
 */
package com.valvirex.android.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.eldeza.xiaodu.R;

final class OutsideTouchDismissListener implements View.OnTouchListener {

    final SharePopupWindow owner;

    OutsideTouchDismissListener(SharePopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = owner.contentView.findViewById(R.id.container_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: with the container's top at 600, a lift at y 400 dismisses the popup and
            // one at 700 does not.
            if (y < height) {
                owner.dismiss();
            }
        }
        return true;
    }

}
