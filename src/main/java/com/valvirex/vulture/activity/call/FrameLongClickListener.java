/*
 * A long press flips toolbar visibility, shows the other observers only while the toolbar is
 * hidden, and moves the thumbnail cells back to their original places.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

/**
 * 长按切换菜单栏并复位缩略图
 */
final class FrameLongClickListener implements View.OnLongClickListener {

    final CallActivity activity;

    FrameLongClickListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showToolbar(!activity.toolbar.isToolbarShown());
        activity.otherObserversLayout.setVisibility(activity.toolbar.isToolbarShown() ? View.GONE : View.VISIBLE);
        activity.videoGroupView.moveThumbCellsToOriginal();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
