/*
 * Click handler that switches the bound CallStatisticsView to the pvtx stat type, then selects its
 * videoTxTab, then shows its statsView, always in that order.
 */
package com.valvirex.android.activity.base.widget;

import android.view.View;

/**
 * video tx click listener
 */
final class VideoTxClickListener implements View.OnClickListener {
    final CallStatisticsView view;

    VideoTxClickListener(CallStatisticsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setStatType(MediaStatType.pvtx);
        this.view.selectTab(this.view.videoTxTab);
        this.view.showStats(this.view.statsView);
    }
}
