package com.valvirex.vulture.activity.main;

import android.view.View;

/**
 * Hides the upload icon of {@link AlbumGalleryView} some time after a finished upload and
 * returns the view to its idle state.
 */
final class AlbumHintHideTask implements Runnable {
    final AlbumGalleryView owner;

    AlbumHintHideTask(AlbumGalleryView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        this.owner.uploadingIcon.setVisibility(View.GONE);
        this.owner.state = AlbumGalleryView.STATE_IDLE;
    }
}
