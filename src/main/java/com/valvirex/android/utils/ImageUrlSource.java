/*
 * Image loader type that also exposes the URL to load.
 */
package com.valvirex.android.utils;

import com.valvirex.vulture.imageloader.ImageLoader;

/**
 * 用于记录返回的下载的图片的key
 */
public interface ImageUrlSource extends ImageLoader {
    String getImageUrl();
}
