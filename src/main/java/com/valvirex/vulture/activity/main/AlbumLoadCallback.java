package com.valvirex.vulture.activity.main;

import android.view.View;

import com.valvirex.vulture.activity.business.album.AlbumLoaderTask;
import com.valvirex.vulture.activity.business.album.IAlbumImageItem;

import java.util.List;

/**
 * Result of the album load of {@link AlbumGalleryView}: an empty album shows the hint, otherwise
 * the grid; the upload icon follows the upload items. Results after detaching are dropped.
 */
final class AlbumLoadCallback implements AlbumLoaderTask.OnLoadCallback {
    final AlbumGalleryView owner;

    AlbumLoadCallback(AlbumGalleryView view) {
        this.owner = view;
    }

    @Override
    public void onLoadSuccess(List<IAlbumImageItem> items) {
        if (!this.owner.attached) {
            return;
        }
        boolean empty = items == null || items.isEmpty();
        this.owner.noPictureView.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.owner.gridView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            this.owner.gridView.setData(this.owner.device, items);
            this.owner.updateUploadStatus(items);
        }
    }
}
