/*
 * Click handler that switches the bound CallStatisticsView to the others stat type, then selects
 * its othersTab, then shows its statsView, always in that order.
 */
package com.valvirex.android.activity.base.widget;

import android.view.View;

/**
 * Others listener
 */
final class OthersClickListener implements View.OnClickListener {
    final CallStatisticsView view;

    OthersClickListener(CallStatisticsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setStatType(MediaStatType.others);
        this.view.selectTab(this.view.othersTab);
        this.view.showStats(this.view.statsView);
    }
}
