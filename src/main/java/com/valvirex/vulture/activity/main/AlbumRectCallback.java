/*
 * Gives the photo detail screen the on-screen bounds of an album grid cell by index, reaching the
 * grid through the click listener that created it. Scroll requests are ignored.
 */
package com.valvirex.vulture.activity.main;

import android.graphics.Rect;

import com.valvirex.vulture.activity.common.ImageViewportListener;
import com.valvirex.vulture.imageloader.ImageLoader;

final class AlbumRectCallback implements ImageViewportListener {
    final AlbumItemClickListener outer;

    AlbumRectCallback(AlbumItemClickListener o) {
        this.outer = o;
    }

    @Override
    public Rect getRect(int index, ImageLoader loader) {
        Rect rect = new Rect();
        int albumCount = this.outer.albumGrid.getChildCount();
        // An index outside the grid's children gets an empty all-zero rectangle instead of
        // failing.
        if (index < 0 || index >= albumCount) {
            return rect;
        }
        this.outer.albumGrid.getChildAt(index).getGlobalVisibleRect(rect);
        return rect;
    }

    @Override
    public void scrollTo(int position, ImageLoader loader) {
    }
}
