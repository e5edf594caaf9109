/*
 * Interface taking a position and an ImageLoader, with one method to scroll and one returning a
 * Rect.
 */
package com.valvirex.vulture.activity.common;

import android.graphics.Rect;

import com.valvirex.vulture.imageloader.ImageLoader;

/**
 * Thumbnail viewport scroll listener
 */
public interface ImageViewportListener {
    void scrollTo(int position, ImageLoader largeImage);

    Rect getRect(int position, ImageLoader largeImage);
}
