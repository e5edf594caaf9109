/*
 * Click listener that hides the statistics view, resets its contents and then reports action 102
 * with no data to the toolbar callback.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class HideStatisticsClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    HideStatisticsClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        this.toolbar.statisticsView.setVisibility(View.INVISIBLE);
        this.toolbar.statisticsView.reset();
        this.toolbar.callback.onUserAction(102, null);
    }
}
