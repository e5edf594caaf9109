package com.valvirex.android.utils;

import com.valvirex.vulture.image.loader.ImageSource;

/**
 * 用于记录返回的下载的图片的key
 */
public interface ImageUrlSource extends ImageSource {
    /**
     * The URL that loadImage hands to Glide or GlideHelper.
     */
    String getImageUrl();
}
