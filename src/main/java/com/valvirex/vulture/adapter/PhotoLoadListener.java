/*
 * Image-load callback for a preview page: on success it puts the bitmap into the photo view, and
 * in either outcome it hides the progress bar. A failure leaves the photo view as it was, with no
 * error view or retry.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.valvirex.vulture.imageloader.ImageLoadCallback;
import com.valvirex.vulture.imageloader.ImageLoader;

import uk.co.senab.photoview.PhotoView;

final class PhotoLoadListener implements ImageLoadCallback {

    final PhotoPreviewAdapter holder;
    final PhotoView photo;
    final ProgressBar progress;

    PhotoLoadListener(PhotoPreviewAdapter holder, PhotoView photo, ProgressBar progress) {
        this.holder = holder;
        this.photo = photo;
        this.progress = progress;
    }

    @Override
    public void onLoadFailed(ImageLoader loader) {
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap, ImageLoader loader) {
        photo.setImageBitmap(bitmap);
        progress.setVisibility(View.INVISIBLE);
    }
}
