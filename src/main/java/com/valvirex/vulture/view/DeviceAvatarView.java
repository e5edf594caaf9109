/*
 * Draws a device or user avatar in one of four styles. The user style clips the avatar bitmap into
 * a circle fitted to the view width. The other styles draw the bitmap into a centered inner
 * rectangle and then lay a style-specific frame image over the whole view. A bitmap comes from a
 * static LRU cache shared by all instances or, on a cache miss, from a GlideHelper request. Until
 * a bitmap is set, drawing falls back to bundled drawables chosen by style and size.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;

import com.valvirex.vulture.utils.glide.GlideHelper;
import com.eldeza.xiaodu.R;

public class DeviceAvatarView extends View {
    private PaintFlagsDrawFilter drawFilter;
    private Paint paint;
    private Bitmap avatarBitmap;

    //device style , 0-user ,1-nemo ,2-puffer ,3-classic
    public static final int STYLE_USER = 0;
    public static final int STYLE_NEMO = 1;
    public static final int STYLE_PUFFER = 2;
    public static final int STYLE_CLASSIC = 3;
    private String avatarUri;

    /**
     * Pixel size used only to pick the drawable name in loadDefaultAvatar. readAttributes and
     * setAvatarSize change it only to a value listed in avatarSizes, and 50 is both the default
     * and the fallback suffix.
     */
    private int avatarSize = 50;
    private int avatarStyle = STYLE_USER;

    /**
     * Sizes accepted by isValidSize; any other requested size leaves avatarSize unchanged.
     */
    private static int[] avatarSizes = new int[]{28, 38, 40, 46, 50, 58, 75, 106};
    /**
     * Static, so all instances share it. With LruCache's default entry size of one it holds at
     * most 20 bitmaps and evicts the least recently used.
     */
    private static LruCache<String, Bitmap> avatarCache = new LruCache<>(20);
    /**
     * Id passed to the last loadAvatar call, recorded whether or not the cache hit.
     */
    String avatarKey = null;

    /**
     * Stores b under key in the shared cache, ignoring null or recycled bitmaps and empty keys.
     */
    final void cacheBitmap(Bitmap b, String key) {
        if (b == null || b.isRecycled()) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        avatarCache.put(key, b);
    }

    public DeviceAvatarView(Context context) {
        super(context);
        initPaint();
    }

    public DeviceAvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        readAttributes(context, attrs, 0);
    }

    public DeviceAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        readAttributes(context, attrs, defStyleAttr);
    }


    private void drawSquareAvatar(Canvas canvas) {
        // The avatar fills a centered inner box of 72.5% of the width by 48% of the height,
        // widened by 1 px at left and top and 2 px at right and bottom. A 100x100 view gives
        // realWidth 72, realHeight 48 and a frame of (13, 25, 88, 76).
        int realWidth = (int) (this.getWidth() * 0.725f);
        int realHeight = (int) (this.getHeight() * 0.48f);
        RectF frame = new RectF();
        frame.left = (this.getWidth() - realWidth) / 2 - 1;
        frame.top = (this.getHeight() - realHeight) / 2 - 1;
        frame.right = (this.getWidth() + realWidth) / 2 + 2;
        frame.bottom = (this.getHeight() + realHeight) / 2 + 2;
        Bitmap bitmap = avatarBitmap;
        // A width or height of 1 or less counts as a missing bitmap. In that case the style's
        // default image from getDefaultImageRes is decoded, drawn into the frame and recycled on
        // every draw.
        if (bitmap == null || bitmap.isRecycled() || avatarBitmap.getWidth() <= 1
                || avatarBitmap.getHeight() <= 1) {

            bitmap = BitmapFactory.decodeResource(this.getResources(), getDefaultImageRes());
            if (bitmap != null) {
                RectF src = new RectF();
                src.right = bitmap.getWidth();
                src.bottom = bitmap.getHeight();
                canvas.drawBitmap(bitmap, new Rect((int) src.left, (int) src.top, (int) src.right, (int) src.bottom), new Rect((int) frame.left, (int) frame.top, (int) frame.right, (int) frame.bottom), paint);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } else {
            RectF src = new RectF();
            src.right = avatarBitmap.getWidth();
            src.bottom = avatarBitmap.getHeight();
            canvas.drawBitmap(avatarBitmap, new Rect((int) src.left, (int) src.top, (int) src.right, (int) src.bottom), new Rect((int) frame.left, (int) frame.top, (int) frame.right, (int) frame.bottom), paint);
        }

        // Drawn after the avatar and stretched to the full view, so the style's frame image covers
        // the avatar edges. It is decoded anew on each draw and recycled right after.
        Bitmap deviceFaceBitmap = loadDefaultAvatar();
        if (deviceFaceBitmap != null) {
            RectF src = new RectF();
            src.right = deviceFaceBitmap.getWidth();
            src.bottom = deviceFaceBitmap.getHeight();
            canvas.drawBitmap(deviceFaceBitmap, new Rect((int) src.left, (int) src.top, (int) src.right, (int) src.bottom), new Rect(0, 0, this.getWidth(), this.getHeight()), paint);
            if (!deviceFaceBitmap.isRecycled()) {
                deviceFaceBitmap.recycle();
            }
        }


    }

    private void drawCircleAvatar(Canvas canvas) {
        RectF frame = new RectF();

        frame.left = 0;
        frame.top = 0;
        frame.right = this.getWidth();
        frame.bottom = this.getHeight();

        Bitmap bitmap = avatarBitmap;
        // Without a usable bitmap, the default avatar for the current style and size is stretched
        // over the whole view rather than clipped to a circle.
        if (bitmap == null || bitmap.isRecycled() || avatarBitmap.getWidth() <= 1
                || avatarBitmap.getHeight() <= 1) {

            bitmap = loadDefaultAvatar();

            if (bitmap != null) {
                RectF src = new RectF();
                src.right = bitmap.getWidth();
                src.bottom = bitmap.getHeight();
                canvas.drawBitmap(bitmap, new Rect((int) src.left, (int) src.top, (int) src.right, (int) src.bottom), new Rect((int) frame.left, (int) frame.top, (int) frame.right, (int) frame.bottom), paint);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } else {
            float width = this.getWidth();
            float center = width / 2;
            // Scaling both axes by view width over bitmap width makes the bitmap exactly as wide
            // as the view. A 200x300 bitmap in a 100-px view becomes 100x150, and the circle of
            // radius 50 at (50, 50) shows its top square. The circle uses only the width, so any
            // view height beyond the width stays undrawn.
            float scale = (float) this.getWidth() / avatarBitmap.getWidth();


            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // The scaled copy replaces avatarBitmap, so later draws compute a scale of about 1
            // from it.
            avatarBitmap = Bitmap.createBitmap(avatarBitmap, 0, 0, avatarBitmap.getWidth(), avatarBitmap.getHeight(), matrix, true);

            BitmapShader bitmapShader = new BitmapShader(avatarBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(bitmapShader);
            canvas.drawCircle(center, center, center, paint);
            // Clearing the shader stops the shared paint from carrying it into later bitmap draws.
            paint.setShader(null);
        }


    }

    /**
     * Returns the cached bitmap only while it is unrecycled; a recycled entry is removed, so the
     * next lookup for that key simply misses.
     */
    private Bitmap getCachedBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Bitmap bitmap = avatarCache.get(key);

        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        } else if (bitmap != null && bitmap.isRecycled()) {
            avatarCache.remove(key);

        }
        return null;
    }

    /**
     * Builds a drawable name from the style prefix and avatarSize; STYLE_PUFFER at size 46, for
     * example, looks up def_puffer_avatar_46. When that name has no resource it retries with
     * suffix 50, and returns null if neither exists. Each call decodes a new bitmap, which both
     * draw methods recycle after use.
     */
    private Bitmap loadDefaultAvatar() {
        int resId;
        String fileName;
        int width;
        String avatarType = "def_user_avatar_";
        switch (avatarStyle) {
            case STYLE_NEMO:
                avatarType = "def_nemo_avatar_";
                break;
            case STYLE_PUFFER:
                avatarType = "def_puffer_avatar_";
                break;
            case STYLE_CLASSIC:
                avatarType = "def_classic_avatar_";
                break;
            default:
                avatarType = "def_user_avatar_";
        }
        width = avatarSize;
        fileName = avatarType + width;

        resId = this.getResources().getIdentifier(fileName, "drawable", this.getContext().getPackageName());
        if (resId == 0) {
            fileName = avatarType + 50;
            resId = this.getResources().getIdentifier(fileName, "drawable", this.getContext().getPackageName());
        }
        if (resId != 0) {
            return BitmapFactory.decodeResource(this.getResources(), resId);
        }
        return null;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Set on the canvas in onDraw, so antialiasing and bitmap filtering are added to every
        // draw call, whatever paint it uses.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Index 1 is read as the style and index 0 as the size. A negative or absent style, or a
        // size not in avatarSizes, keeps the field default.
        TypedArray a = context.obtainStyledAttributes(attrs, com.valvirex.android.R.styleable.deviceAvatar, 0, 0);
        int avatarStyle = a.getInt(1, -1);
        if (avatarStyle >= 0)
            this.avatarStyle = avatarStyle;
        int size = a.getInt(0, 0);
        if (size > 0 && isValidSize(size))
            avatarSize = size;
        a.recycle();
    }


    private boolean isValidSize(int size) {
        for (int i = 0; i < avatarSizes.length; i++) {
            if (size == avatarSizes[i])
                return true;
        }
        return false;
    }

    /**
     * Dropping the bitmap on a style change keeps a bitmap shown under the old style from being
     * drawn in the new layout before loadAvatar replaces it.
     */
    public void setAvatar(String userId, int style) {
        if (this.avatarStyle != style) {
            this.avatarBitmap = null;
        }
        this.avatarStyle = style;
        loadAvatar(userId);
    }

    public void setStyle(int style) {
        if (this.avatarStyle != style) {
            this.avatarBitmap = null;
        }
        this.avatarStyle = style;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        this.postInvalidate();

    }

    public void loadAvatar(String userId) {
        // The cache result replaces avatarBitmap even when it is null, so the immediate redraw
        // shows the style default until a bitmap is set. On a miss, the request goes to
        // GlideHelper with a DeviceAvatarBitmapTarget holding this view and the id.
        avatarBitmap = getCachedBitmap(userId);


        avatarKey = userId;
        invalidate();
        if (avatarBitmap == null) {
            GlideHelper.setImageResource(getContext(), userId, new DeviceAvatarBitmapTarget(this, userId));
        }
    }


    /**
     * Returns 0 for STYLE_USER and for unknown styles; the only caller is drawSquareAvatar.
     */
    public int getDefaultImageRes() {
        switch (avatarStyle) {
            case STYLE_NEMO:
                return R.drawable.def_nemo_image;
            case STYLE_PUFFER:
                return R.drawable.def_puffer_image;
            case STYLE_CLASSIC:
                return R.drawable.def_classic_image;
        }
        return 0;
    }

    public void setAvatarBitmap(Bitmap avatarBitmap) {
        this.avatarBitmap = avatarBitmap;
        postInvalidate();
    }

    public void setAvatarSize(int size) {
        // Sizes not in avatarSizes are ignored, but a redraw is still posted.
        if (isValidSize(size))
            avatarSize = size;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // A recycled bitmap is cleared here, so both draw paths take their default-image branch
        // instead of drawing it.
        if (avatarBitmap != null) {
            if (avatarBitmap.isRecycled()) {
                avatarBitmap = null;
            }
        }
        // Only STYLE_USER is drawn round; every other value, including unknown ones, uses the
        // framed square layout.
        if (avatarStyle == STYLE_USER) {
            drawCircleAvatar(canvas);
        } else {
            drawSquareAvatar(canvas);
        }
    }
}
