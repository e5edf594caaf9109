/*
 * Glide bitmap transformation that redraws the decoded bitmap, unscaled, onto a new ARGB_8888
 * bitmap of the same size, with a fixed identifier as its disk cache key.
 */
package com.valvirex.vulture.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideNormalTransform extends BitmapTransformation {

    private static final String ID = "com.obvovik.baseui.utils.glide.GlideNormalTransform";
    private static final byte[]
            ID_BYTES =
            ID.getBytes(CHARSET);

    public GlideNormalTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        if(toTransform == null) {
            return null;
        } else {
            // Requested outWidth and outHeight are ignored, so a 100x50 source yields a 100x50
            // result, taken from the pool when one fits.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if(result == null) {
                // A fresh bitmap is allocated when the pool returns nothing.
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            new Canvas(result).drawBitmap(toTransform, 0, 0, null);
            return result;
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Every instance feeds the same bytes, so all instances share one cache key.
        messageDigest.update(ID_BYTES);
    }
}
