/*
 * Gives GifDecoder plain allocations: bitmaps are created fresh and recycled on release. Byte and
 * int arrays are newly allocated, and releasing them does nothing, leaving them to garbage
 * collection.
 */
package com.baidu.duer.libcore.view.gif;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

final class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
    @Override
    @NonNull
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public byte[] obtainByteArray(int size) {
        return new byte[size];
    }

    @Override
    public void release(byte[] bytes) {
        // no-op
    }

    @Override
    public int[] obtainIntArray(int size) {
        return new int[size];
    }

    @Override
    public void release(int[] array) {
        // no-op
    }
}
