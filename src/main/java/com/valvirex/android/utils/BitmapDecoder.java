package com.valvirex.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Decodes local image files for ThumbnailImageLoader.
 */
final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * Decodes the file, keeping one pixel in sampleSize along each side. A file that does not
     * decode is noted in ImageCacheIndex and gives null.
     */
    static Bitmap decodeFile(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            ImageCacheIndex.add(path);
        }
        return bitmap;
    }

    /**
     * Decodes the file from a stream in 16-bit colour, which needs half the memory; null when the
     * file cannot be read.
     */
    static Bitmap decodeFileFallback(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
