/*
 * Click handler that switches the bound CallStatisticsView to the pvrx stat type, then selects its
 * videoRxTab, then shows its statsView, always in that order.
 */
package com.valvirex.android.activity.base.widget;

import android.view.View;

/**
 * video rx click listener
 */
final class VideoRxClickListener implements View.OnClickListener {
    final CallStatisticsView view;

    VideoRxClickListener(CallStatisticsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setStatType(MediaStatType.pvrx);
        this.view.selectTab(this.view.videoRxTab);
        this.view.showStats(this.view.statsView);
    }
}
