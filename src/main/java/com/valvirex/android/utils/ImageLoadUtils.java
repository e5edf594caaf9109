/*
 * Loads an image from a source's URL. Without a callback Glide draws it straight into the view;
 * with one it goes through GlideHelper, and an ImageLoadListener reports to the callback.
 */
package com.valvirex.android.utils;

import android.view.View;
import android.widget.ImageView;

import com.valvirex.vulture.imageloader.ImageLoadCallback;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.bumptech.glide.Glide;

public class ImageLoadUtils {

    /**
     * 加载图片
     *
     * @param imageUrlSource 带有url Glide数据源
     * @param targetView     目标View
     */
    public static void loadImage(ImageUrlSource imageUrlSource, View targetView, ImageLoadCallback loadCallback) {
        // Without a callback the target must be an ImageView, because it is cast for Glide's into.
        if (loadCallback == null) {
            Glide.with(targetView.getContext()).load(imageUrlSource.getImageUrl()).into((ImageView) targetView);
            return;
        }
        // Here the view only supplies its Context, and placing the image is left to the listener.
        GlideHelper.setImageResource(targetView.getContext(), imageUrlSource.getImageUrl(), new ImageLoadListener(loadCallback, imageUrlSource));
    }

    public static void loadImageCompat(ImageUrlSource imageUrlSource, View targetView, ImageLoadCallback loadCallback) {
        loadImage(imageUrlSource, targetView, loadCallback);
    }
}
