/*
 * Click listener that makes the statistics view visible and reports action 101 with no data to the
 * toolbar callback.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class ShowStatisticsClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    ShowStatisticsClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        this.toolbar.statisticsView.setVisibility(View.VISIBLE);
        this.toolbar.callback.onUserAction(101, null);
    }
}
