/*
 * Runnable that flips the detail screen's bars on each run, hiding the button bar and navigation
 * bar when they are shown and showing them when they are hidden.
 */
package com.valvirex.vulture.activity.common;

import android.view.View;

/**
 * Toggle tool bar and bottom bar task
 *
 */
final class ToggleBarTask implements Runnable {
    final ChooseImageDetailActivity activity;
    private boolean barsVisible;

    ToggleBarTask(ChooseImageDetailActivity activity) {
        this.activity = activity;
        // Bars start visible, so the first tap hides them.
        barsVisible = true;
    }

    @Override
    public void run() {
        if (barsVisible) {
            barsVisible = false;
            activity.buttonBar.setVisibility(View.GONE);
            activity.setNavigationBarHidden(true);
        } else {
            barsVisible = true;
            activity.buttonBar.setVisibility(View.VISIBLE);
            activity.setNavigationBarHidden(false);
        }
    }
}
