/*
 * Bitmap helpers that decode images from files or resources and reshape them: a round mask, a
 * centred crop to an aspect ratio, or a centred region. Each result is either returned or written
 * as PNG through saveAsPng. The merge methods decode a background drawable as mutable and copy
 * foreground pixels into it at a given rect, after isInRange confirms the rect lies inside the
 * background. clipToRatio feeds mergeFileImage and clipImageFile. saveAsPng recycles the bitmap it
 * writes once the file is open, so a bitmap handed to it must not be used afterwards.
 */
package android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils2 {

    private final static String TAG = "Images";

    private ImageUtils2() {
    }

    /**
     * Returns null for a null source. Otherwise it returns a new ARGB_8888 bitmap of the same size
     * holding the source clipped to an ellipse, which is a circle when the source is square.
     */
    public static Bitmap toRoundedBitmap(Bitmap sourceBitmap) {
        if (sourceBitmap == null) {
            return null;
        }
        final int width = sourceBitmap.getWidth();
        final int height = sourceBitmap.getHeight();

        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Starts fully transparent so pixels outside the mask stay clear.
        target.eraseColor(0);

        final Canvas canvas = new Canvas(target);
        canvas.drawColor(0);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // Corner radii of half the width and height make the rounded rect a full ellipse; integer
        // division means a 101×101 source gets radii of 50.
        canvas.drawRoundRect(rectF, width / 2, height / 2, paint);

        // SRC_IN keeps source pixels only where the white mask was drawn, so the corners remain
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, rect, rect, paint);
        return target;
    }

    /**
     * Returns at once when desPath already exists, so an existing file is not rebuilt here. The
     * decoded source is recycled right after masking, and the rounded copy is recycled inside
     * saveAsPng.
     */
    public static void createRoundedBitmapFile(final String sourcePath, String desPath) {
        final File output = new File(desPath);
        if (output.exists()) {
            return;
        }

        final Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
        if (bitmap != null) {
            Bitmap rounded = toRoundedBitmap(bitmap);
            bitmap.recycle();
            saveAsPng(desPath, rounded);
        }
        else {
            Log.e(TAG, "cannot create round bitmap since source is null.");
        }
    }

    /**
     * Draws topBit at the rect's top-left corner over a copy of the background resource. The rect
     * must lie inside the background and be no larger than topBit, otherwise null is returned.
     * topBit is drawn whole, not cut to the rect. Example: a 300×200 background with rect
     * (20,20,120,100) needs a topBit of at least 100×80.
     */
    public static Bitmap overlayOnResource(Context context, int resWidgetBackground, Rect effectRect, Bitmap topBit) {
        Resources resources = context.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap backBit = BitmapFactory.decodeResource(resources, resWidgetBackground, options);
        if (backBit == null) {
            return null;
        }

        int backWidth = backBit.getWidth();
        int backHeight = backBit.getHeight();
        int topWidth = topBit.getWidth();
        int topHeight = topBit.getHeight();
        int width = effectRect.right - effectRect.left;
        int height = effectRect.bottom - effectRect.top;
        boolean correctRect =
                isInRange(effectRect.left, effectRect.right, 0, backWidth) &&
                        isInRange(effectRect.top, effectRect.bottom, 0, backHeight) &&
                        width <= topWidth && height <= topHeight;
        if (correctRect) {
            Bitmap output = Bitmap.createBitmap(backBit.getWidth(), backBit.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawBitmap(backBit, 0, 0, null);
            canvas.drawBitmap(topBit, effectRect.left, effectRect.top, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            return output;
        }

        return null;
    }

    /**
     * True only when min <= left < right <= max, so an empty or inverted span fails; with min 0
     * and max 100, (0,100) passes and (50,50) fails.
     */
    private static boolean isInRange(int left, int right, int min, int max) {
        return !(min > left || left >= right || right > max);
    }

    /**
     * Merges images.
     *
     * @param context       context
     * @param resWidgetBg   background drawable resource id
     * @param effectRect    effect area from top-left
     * @param foreBitmap    foreground bitmap
     * @return merged bitmap
     */
    public static Bitmap mergeImage(
            Context context,
            int resWidgetBg,
            Rect effectRect,
            Bitmap foreBitmap) {
        // Null arguments raise IllegalArgumentException rather than NullPointerException.
        Preconditions.checkNotNull(context, "context cannot be null");
        Preconditions.checkNotNull(effectRect, "rect cannot be null");
        Preconditions.checkNotNull(foreBitmap, "fore bitmap cannot be null");
        Resources resources = context.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Mutable decoding is needed because setPixels below writes straight into this bitmap,
        // which is also the returned value.
        options.inMutable = true;
        Bitmap bgBitmap = BitmapFactory.decodeResource(resources, resWidgetBg, options);
        if (bgBitmap == null) {
            return null;
        }

        int bgWidth = bgBitmap.getWidth();
        int bgHeight = bgBitmap.getHeight();
        int fgWidth = foreBitmap.getWidth();
        int fgHeight = foreBitmap.getHeight();
        int width = effectRect.right - effectRect.left;
        int height = effectRect.bottom - effectRect.top;
        Log.i("JaneRoe", "Images mergeImage bgWidth " + bgWidth + " bgHeight " + bgHeight
                + " fgWidth " + fgWidth + " fgHeight " + fgHeight
                + " width " + width + " height " + height);
        Log.i("JaneRoe", "Images mergeImage bgformat " + bgBitmap.getConfig()
                + " fgbm format " + foreBitmap.getConfig());

        boolean correctRect =
                isInRange(effectRect.left, effectRect.right, 0, bgWidth) &&
                        isInRange(effectRect.top, effectRect.bottom, 0, bgHeight) &&
                        width <= fgWidth && height <= fgHeight;
        // Unlike overlayOnResource, a bad rect throws here; only a failed resource decode returns
        // null.
        if (!correctRect) {
            throw new IllegalArgumentException("invalid rect");
        }

        // Copies from the centre of the foreground: a 200×100 foreground with a 120×80 rect starts
        // at (40,10), with equal margins on each side and odd leftovers rounded down.
        int startX = (fgWidth - width) / 2;
        int startY = (fgHeight - height) / 2;
        // The buffer holds the region row by row with stride width; setPixels replaces the
        // background pixels rather than blending with them.
        int[] pixels = new int[width * height];
        foreBitmap.getPixels(pixels, 0, width, startX, startY, width, height);
        bgBitmap.setPixels(pixels, 0, width, effectRect.left, effectRect.top, width, height);
        return bgBitmap;
    }

        /**
         * Merges images
         *
         * @param context          context
         * @param resWidgetBg      background drawable resource id
         * @param effectRect       effect area
         * @param foreBitmapFilePath  bitmap path to merged
         * @return merged bitmap
         */
        public static Bitmap mergeFileImage(Context context,
                                            int resWidgetBg,
                                            Rect effectRect,
                                            String foreBitmapFilePath) {
            Preconditions.checkNotNull(context, "context cannot be null");
            Preconditions.checkNotNull(effectRect, "rect cannot be null");
            // Throws when the path is null or empty, because checkArgument throws on a true
            // condition.
            Preconditions.checkArgument(TextUtils.isEmpty(foreBitmapFilePath), "dest path is null");
            Resources resources = context.getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap bgBitmap = BitmapFactory.decodeResource(resources, resWidgetBg, options);
            if (bgBitmap == null)
                return null;
            int bgWidth = bgBitmap.getWidth();
            int bgHeight = bgBitmap.getHeight();
            // The rect is checked only against the background, since the foreground is produced at
            // the rect's own size below.
            boolean correctRect =
                    isInRange(effectRect.left, effectRect.right, 0, bgWidth) &&
                            isInRange(effectRect.top, effectRect.bottom, 0, bgHeight);
            if (!correctRect) {
                throw new IllegalArgumentException("invalid rect");
            }
            int width = effectRect.right - effectRect.left;
            int height = effectRect.bottom - effectRect.top;
            // The rect's width and height serve as the ratio, and clipToRatio also scales its crop
            // to that width, so the clip comes back close to width×height.
            Bitmap foreBm = clipToRatio(foreBitmapFilePath, width, height);
            if (foreBm == null) {
                return null;
            }
            // Integer rounding in clipToRatio can leave the clip slightly off size, so it is
            // rescaled to exactly width×height. The original is recycled only when
            // createScaledBitmap returned a different object.
            if (foreBm.getWidth() != width || foreBm.getHeight() != height) {
                Bitmap scaled = Bitmap.createScaledBitmap(foreBm, width, height, true);
                if (scaled != foreBm) {
                    foreBm.recycle();
                    foreBm = scaled;
                }
            }
            int[] pixels = new int[width * height];
            foreBm.getPixels(pixels, 0, width, 0, 0, width, height);
            // The foreground is recycled once its pixels are copied; the caller receives the
            // mutable background.
            foreBm.recycle();
            bgBitmap.setPixels(pixels, 0, width, effectRect.left, effectRect.top, width, height);
            return bgBitmap;
        }

    /**
     * Clips image with content rect conform to ratio
     *
     * @param sourceImagePath path to source image
     * @param ratioX          x value of ratio
     * @param ratioY          y value of ratio
     * @return image
     */
    public static Bitmap clipToRatio(String sourceImagePath, int ratioX, int ratioY) {
        // First pass reads only the image dimensions without allocating pixels. ratioX and ratioY
        // should be positive, as both act as divisors below.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceImagePath, options);
        int height = options.outHeight;
        int width = options.outWidth;

        int cropWidth;
        int cropHeight;
        // conform by width
        if (width * ratioY <= height * ratioX) {
            // Cross-multiplying compares the image's proportions with the ratio without division:
            // a 400×300 image at 100:50 gives 20000 <= 30000, so the full width 400 is kept with
            // crop height 400*50/100 = 200.
            cropWidth = width;
            cropHeight = cropWidth * ratioY / ratioX;
        }
        else { // conform by height
            // The image is wider than the ratio, so the full height is kept; a 400×100 image at
            // 1:1 yields a 100×100 crop.
            cropHeight = height;
            cropWidth = cropHeight * ratioX / ratioY;
        }
        Log.i(TAG, String.format("clip ratio (%d:%d) image (%d, %d) to (%d, %d)", ratioX, ratioY, width, height, cropWidth, cropHeight));

        Rect src = new Rect();
        // Centres the crop vertically; in the 400×300 example the top becomes 50 and the bottom
        // 250. The first branch covers a crop that is not smaller than the image.
        if (height <= cropHeight) {
            src.top = 0;
            src.bottom = height;
        }
        else {
            src.top = (height - cropHeight) / 2;
            src.bottom = src.top + cropHeight;
        }

        if (width <= cropWidth) {
            src.left = 0;
            src.right = width;
        }
        else {
            src.left = (width - cropWidth) / 2;
            src.right = src.left + cropWidth;
        }

        options.inJustDecodeBounds = false;
        // Decodes the whole image at full resolution before cropping, so memory use follows the
        // source size.
        options.inSampleSize = 1;
        Bitmap source = BitmapFactory.decodeFile(sourceImagePath, options);
        // Null when the file cannot be decoded.
        if (source == null)
            return null;
        // Scales so the crop's width becomes ratioX pixels, which is why callers pass target pixel
        // sizes as the ratio: the 400×200 crop at 100:50 scales by 0.25 to 100×50.
        float scale = (float)ratioX / src.width();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(source, src.left, src.top, src.width(), src.height(), matrix, true);
    }

    /**
     * Clips image with content rect conform to ratio
     *
     * @param sourcePath path to source image
     * @param desPath    path to dest image
     * @param width      x value of ratio
     * @param height     y value of ratio
     */
    public static void clipImageFile(final String sourcePath, final String desPath, final int width, final int height) {
        // Unlike createRoundedBitmapFile, an existing output is deleted and rebuilt.
        File output = new File(desPath);
        if (output.exists()) {
            output.delete();
        }

        Bitmap bitmap = clipToRatio(sourcePath, width, height);
        if (bitmap != null) {
            saveAsPng(desPath, bitmap);
            // saveAsPng recycles the bitmap once it opens the file, so this recycles it only when
            // that open failed.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Saves bitmap as PNG file
     *
     * @param desPath       path to dest image
     * @param roundedBitmap src bitmap
     */
    public static void saveAsPng(String desPath, Bitmap roundedBitmap) {
        FileOutputStream stream = null;
        try {
            // If the file cannot be opened, the error is logged and the bitmap is left unrecycled.
            stream = new FileOutputStream(desPath);
            // PNG is lossless, so the quality value of 100 has no effect. The bitmap is recycled
            // right after compressing, which ends the caller's use of it.
            roundedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            roundedBitmap.recycle();
        }
        catch (FileNotFoundException e) {
            Log.e(TAG, "cannot createRoundedRectBitmapFile", e);
        }
        finally {
            if (stream != null) {
                // Closes the stream on every path where it was opened.
                StreamUtil.closeQuietly(stream);
            }
        }
    }

    /**
     * Writes the centred width×height region of the source image as PNG and decodes only that
     * region rather than the whole image. An axis shorter than the requested size is taken whole.
     * Example: a 1000×800 source with width 600 and height 900 gives left 200, right 800, top 0
     * and bottom 800.
     */
    public static void cropRegionToFile(final String sourceImagePath, final String desImagePath, int width, int height) {
        File output = new File(desImagePath);
        if (output.exists()) {
            output.delete();
        }

        BitmapRegionDecoder regionDecoder = null;
        try {
            // On IOException the decoder stays null and nothing is written, although any old
            // output has already been deleted.
            regionDecoder = BitmapRegionDecoder.newInstance(sourceImagePath, false);
        }
        catch (IOException e) {
            Log.e(TAG, "cannot create BitmapRegionDecoder", e);
        }

        if (regionDecoder != null) {
            final int height1 = regionDecoder.getHeight();
            final int width1 = regionDecoder.getWidth();

            Rect rectF = new Rect();
            if (height1 <= height) {
                rectF.top = 0;
                rectF.bottom = height1;
            }
            else {
                rectF.top = (height1 - height) / 2;
                rectF.bottom = rectF.top + height;
            }

            if (width1 <= width) {
                rectF.left = 0;
                rectF.right = width1;
            }
            else {
                rectF.left = (width1 - width) / 2;
                rectF.right = rectF.left + width;
            }

            Bitmap bitmap = regionDecoder.decodeRegion(rectF, null);
            if (bitmap != null) {
                // The decoded region is recycled inside saveAsPng.
                saveAsPng(desImagePath, bitmap);
            }

            // Releases the decoder whether or not a region was written.
            regionDecoder.recycle();
        }
    }
}
