package com.valvirex.android.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.valvirex.vulture.imageloader.ImageLoadCallback;
import com.valvirex.vulture.utils.glide.BitmapTarget;

/**
 * Glide target for ImageLoadUtils.loadImage: hands the loaded bitmap, or the failure, to the
 * caller's callback together with the source it was loaded for.
 */
final class ImageLoadListener extends BitmapTarget {

    private final ImageLoadCallback callback;
    private final ImageUrlSource source;

    ImageLoadListener(ImageLoadCallback callback, ImageUrlSource source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        callback.onLoadSuccess(resource, source);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        callback.onLoadFailed(source);
    }
}
