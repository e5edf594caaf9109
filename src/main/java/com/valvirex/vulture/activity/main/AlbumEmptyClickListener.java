package com.valvirex.vulture.activity.main;

import android.view.View;

import com.valvirex.vulture.activity.common.ChooseImageActivity;

/**
 * Tap on the empty album hint: opens the photo chooser to add the first photos.
 */
final class AlbumEmptyClickListener implements View.OnClickListener {
    final AlbumGalleryView owner;

    AlbumEmptyClickListener(AlbumGalleryView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        this.owner.openChooser(ChooseImageActivity.VALUE_EMPTY);
    }
}
