package android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Shows one frame of a sprite sheet at a region given in normalized device coordinates (-1..1,
 * y up, as in OpenGL), so (-0.25, 0.25)..(0.25, -0.25) is the middle quarter of the view.
 * android.animation.OpenGLFragmentAnimation picks the frames.
 */
public class OpenGLFragmentAnimationView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private Bitmap bitmap;
    private Rect src;
    private RectF region;

    public OpenGLFragmentAnimationView(Context context) {
        super(context);
    }

    public OpenGLFragmentAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showFrame(Bitmap bitmap, Rect src, RectF region) {
        this.bitmap = bitmap;
        this.src = src;
        this.region = region;
        invalidate();
    }

    public void clear() {
        this.bitmap = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || src == null || region == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        dst.set((region.left + 1) / 2 * w, (1 - region.top) / 2 * h,
                (region.right + 1) / 2 * w, (1 - region.bottom) / 2 * h);
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
