/*
 * Click handler that switches the bound CallStatisticsView to the arx stat type, then selects its
 * audioRxTab, then shows its statsView, always in that order.
 */
package com.valvirex.android.activity.base.widget;

import android.view.View;

/**
 * audio rx click listener
 */
final class AudioRxClickListener implements View.OnClickListener {
    final CallStatisticsView view;

    AudioRxClickListener(CallStatisticsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setStatType(MediaStatType.arx);
        this.view.selectTab(this.view.audioRxTab);
        this.view.showStats(this.view.statsView);
    }
}
