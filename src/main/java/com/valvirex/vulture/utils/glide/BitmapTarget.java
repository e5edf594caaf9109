package com.valvirex.vulture.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A Glide target that receives the loaded Bitmap; subclasses implement onResourceReady and may
 * override onLoadFailed.
 */
public abstract class BitmapTarget extends SimpleTarget<Bitmap> {

    public BitmapTarget() {
        super();
    }

    public BitmapTarget(int width, int height) {
        super(width, height);
    }
}
