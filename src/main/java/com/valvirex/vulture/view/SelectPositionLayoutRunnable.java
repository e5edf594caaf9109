package com.valvirex.vulture.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Runs after the first layout: keeps both preset rows item.margin away from the page's sides.
 */
final class SelectPositionLayoutRunnable implements Runnable {
    final SelectPositionItem item;

    SelectPositionLayoutRunnable(SelectPositionItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        setSideMargins(item.firstRow);
        setSideMargins(item.secondRow);
    }

    private void setSideMargins(LinearLayout row) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) row.getLayoutParams();
        params.leftMargin = item.margin;
        params.rightMargin = item.margin;
        row.setLayoutParams(params);
    }
}
