/*
 * On click, closes the add-other view if it is showing and forces the toolbar shown; otherwise it
 * flips toolbar visibility.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

/**
 * 切换菜单栏显示；若添加视图正在显示则先将其关闭
 */
final class ToolbarToggleClickListener implements View.OnClickListener {
    final CallActivity activity;

    ToolbarToggleClickListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.addOtherView.isShowing()) {
            activity.addOtherView.setShown(false);
            activity.showToolbar(true);
            // In both branches, the other-observers layout takes the opposite visibility of the
            // toolbar, read after showToolbar runs.
            activity.otherObserversLayout.setVisibility(activity.toolbar.isToolbarShown() ? View.GONE : View.VISIBLE);
        } else {
            activity.showToolbar(!activity.toolbar.isToolbarShown());
            activity.otherObserversLayout.setVisibility(activity.toolbar.isToolbarShown() ? View.GONE : View.VISIBLE);
        }
    }
}
