/*
 * Click handler that switches the bound CallStatisticsView to the dba stat type, then selects its
 * dbaTab, then shows its statsView, always in that order.
 */
package com.valvirex.android.activity.base.widget;

import android.view.View;

/**
 * DBA listener
 */
final class DbaClickListener implements View.OnClickListener {
    final CallStatisticsView view;

    DbaClickListener(CallStatisticsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setStatType(MediaStatType.dba);
        this.view.selectTab(this.view.dbaTab);
        this.view.showStats(this.view.statsView);
    }
}
