/*
 * Image-load callback for one pager page. When loading ends it hides the progress bar, then calls
 * ImagePagerAdapter.loadBigBitmap with the same container, photo view and loader.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.valvirex.vulture.imageloader.ImageLoadCallback;
import com.valvirex.vulture.imageloader.ImageLoader;

import uk.co.senab.photoview.PhotoView;

final class BigPhotoLoadListener implements ImageLoadCallback {

    final ImagePagerAdapter holder;
    final PhotoView photo;
    final ProgressBar progress;
    final View container;

    BigPhotoLoadListener(ImagePagerAdapter holder, PhotoView photo, ProgressBar progress, View container) {
        this.holder = holder;
        this.photo = photo;
        this.progress = progress;
        this.container = container;
    }

    @Override
    public void onLoadFailed(ImageLoader loader) {
        progress.setVisibility(View.INVISIBLE);
        // A failed load still hands off to loadBigBitmap, so both outcomes lead to the same next
        // step; only success shows a bitmap first.
        holder.loadBigBitmap(container, photo, loader);
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap, ImageLoader loader) {
        photo.setImageBitmap(bitmap);
        progress.setVisibility(View.INVISIBLE);
        holder.loadBigBitmap(container, photo, loader);
    }
}
