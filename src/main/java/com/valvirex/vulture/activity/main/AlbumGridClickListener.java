package com.valvirex.vulture.activity.main;

import android.view.View;

import com.valvirex.vulture.activity.common.ChooseImageActivity;

/**
 * Tap on the add-photo entry beside the album grid: opens the photo chooser.
 */
final class AlbumGridClickListener implements View.OnClickListener {
    final AlbumGalleryView owner;

    AlbumGridClickListener(AlbumGalleryView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        this.owner.openChooser(ChooseImageActivity.VALUE_GRID);
    }
}
