/*
 * Forwards each tap on a photo in the detail pager to toggleBars, which shows or hides the toolbar
 * and button bar.
 */
package com.valvirex.vulture.activity.common;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * Tap listener
 */
final class PhotoTapListener implements OnViewTapListener {
    final ChooseImageDetailActivity activity;

    PhotoTapListener(ChooseImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.toggleBars();
    }
}
