/*
 * Click handler that switches the bound CallStatisticsView to the atx stat type, then selects its
 * audioTxTab, then shows its statsView, always in that order.
 */
package com.valvirex.android.activity.base.widget;

import android.view.View;

/**
 * audio tx click listener
 */
final class AudioTxClickListener implements View.OnClickListener {
    final CallStatisticsView view;

    AudioTxClickListener(CallStatisticsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setStatType(MediaStatType.atx);
        this.view.selectTab(this.view.audioTxTab);
        this.view.showStats(this.view.statsView);
    }
}
