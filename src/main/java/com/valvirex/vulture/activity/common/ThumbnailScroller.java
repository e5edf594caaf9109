/*
 * Looks up the Rect for an indexed thumbnail and scrolls to that index; each call also takes a
 * BitmapLoader.
 */
package com.valvirex.vulture.activity.common;

import android.graphics.Rect;

import com.valvirex.vulture.adapter.image.BitmapLoader;

public interface ThumbnailScroller {

    public Rect getRect(int index, BitmapLoader thumb);

    public void scrollTo(int index, BitmapLoader thumb);

}
