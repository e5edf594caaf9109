/*
 * Counts long presses in toolbar.pendingState. Every third press shows the roster and statistics
 * buttons and resets the count, so 1, 2, 3 triggers and the count returns to 0.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class ToolbarLongClickListener implements View.OnLongClickListener {
    final Toolbar toolbar;

    ToolbarLongClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onLongClick(View view) {
        toolbar.pendingState++;
        if (toolbar.pendingState >= 3) {
            toolbar.showRosterAndStatsButtons();
            toolbar.pendingState = 0;
        }
        return true;
    }
}
