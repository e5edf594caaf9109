/*
 * Load task for ImageView targets: once the bitmap for a url is loaded, it is set directly on the
 * ImageView passed in with it.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.utils.image.ImageLoadTask;
import android.widget.ImageView;

final class ImageLoadedListener extends ImageLoadTask<ImageView> {

    final NemoCircleGridAdapter adapter;

    ImageLoadedListener(NemoCircleGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoaded(String url, ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
