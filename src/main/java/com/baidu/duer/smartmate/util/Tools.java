/*
 * Bitmap loading helpers that measure an image, choose an inSampleSize that is a power of two or a
 * multiple of eight, then decode a content URI at that size. The decoded bitmap is rotated by the
 * degree BitmapUtil.readPictureDegree reports for the file. loadBitmap calls decodeSampleSize,
 * which calls calculateSampleSize, which calls computeSampleSize; readFully and closeQuietly are
 * general stream helpers.
 */
package com.baidu.duer.smartmate.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 辅助支持类.
 */
public class Tools {

    /**
     * 获取bitmap 缩放大小值.
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return 缩放大小值.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // reqWidth is passed as minSideLength and reqHeight as maxNumOfPixels. Results above 8
        // round up to a multiple of 8, and smaller ones to the next power of two: 3 gives 4, 8
        // stays 8, 10 gives 16, and 0 or less gives 1.
        int initialSize = computeSampleSize(options, reqWidth, reqHeight);
        int roundedSize;
        if (initialSize > 8) {
            roundedSize = (initialSize + 7) / 8 * 8;
        } else {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        }
        return roundedSize;
    }

    /**
     * 获取bitmap 缩放大小值.
     *
     * @param is
     * @param width
     * @param height
     * @return 缩放大小值.
     */
    public static int decodeSampleSize(InputStream is, int width, int height) {
        int resultSize = 1;
        if (is != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the dimensions into options without allocating pixels; this consumes
                // the stream, so the caller must open a new one to decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
                // A null stream, an undecodable image or a caught failure leaves the sample size
                // at 1.
                if (options.outHeight > 0 && options.outWidth > 0) {
                    resultSize = calculateSampleSize(options, width, height);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultSize;
    }

    /**
     * bitmap 适应处理.
     *
     * @param context
     * @param path
     * @param width
     * @param height
     * @return bitmap 适应处理.
     */
    public static Bitmap loadBitmap(Context context, Uri path, int width, int height) {
        if (context == null || path == null) {
            return null;
        }
        int resultSize = 1;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            UriImage uriImage = new UriImage(context, path);
            is = context.getContentResolver().openInputStream(uriImage.getUri());
            resultSize = decodeSampleSize(is, width, height);
            closeQuietly(is);

            is = context.getContentResolver().openInputStream(uriImage.getUri());
            if (is != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = resultSize;
                String file = uriImage.getUri().getPath();
                // With no file path, the image is decoded without any rotation.
                if (file == null) {
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                } else {
                    int direction = BitmapUtil.readPictureDegree(file);
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    // When a rotation is read and decoding succeeded, the rotated copy is returned
                    // and the original recycled, and the finally block still closes the stream.
                    if (direction != 0 && bitmap != null) {
                        Bitmap rotated = BitmapUtil.rotateBitmap(bitmap, direction);
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        return rotated;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return bitmap;
    }

    /**
     * Reads len bytes into b from off, with as many reads as that takes; false when the stream
     * ends first.
     */
    public static boolean readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = in.read(b, off, len);
            // A read result of 0 is also treated as end of stream, and any bytes already read stay
            // in b.
            if (n <= 0) {
                return false;
            }
            off += n;
            len -= n;
        }
        return true;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        // Uses doubles so the ratio and square root keep their fractions until ceil and floor.
        // Example: a 4000x3000 image with minSideLength 1000 and maxNumOfPixels 1,000,000 gives a
        // lowerBound of ceil(sqrt(12)) = 4 and an upperBound of min(4, 3) = 3.
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        // Continuing the example, an upperBound of 3 is below a lowerBound of 4, so 4 is returned
        // and the pixel limit is kept.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // A -1 argument disables that limit: with both disabled the size is 1, and otherwise the
        // side-length bound is used whenever it is given.
        if ((maxNumOfPixels == -1) &&
                (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

}
