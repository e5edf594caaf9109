/*
 * Overlay drawn over the camera preview. Each frame it reads the framing rectangle from
 * CameraManager and darkens everything outside it. It then either shows a frozen result bitmap or
 * draws orange corner marks, a moving scan line, two prompt texts and the decoder's candidate
 * points. While no bitmap is set, it schedules a redraw of the frame area every 12 ms. Points
 * arrive from the decoding side through addPossibleResultPoint. onDraw hands them off each frame,
 * drawing the current batch large and the previous batch small and faded. drawResultBitmap and
 * clearResultBitmap switch between the two modes.
 */
package com.fenletro.app.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.fenletro.app.zxing.camera.CameraManager;
import com.eldeza.xiaodu.R;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

    private static final int MARGIN = 5;

    /**
     * The line moves 5 px each frame, so a 300 px tall frame takes 60 frames, about 720 ms plus
     * draw time, per sweep.
     */
    private static final long ANIMATION_DELAY = 12L;
    private static final int CORNER_COLOR = 0xFFFA8224;

    private static final int SCAN_LINE_STEP = 5;
    private static final int OPAQUE_ALPHA = 0xFF; //0--255  透明--不透明
    //扫描边角
    private static final int HORIZONTAL_PADDING = 15;

    private static final int PROMPT_TEXT_SIZE_FACTOR = 16;//底部文字大小
    private static final int PROMPT_TEXT1_OFFSET = 30;
    private static final int PROMPT_TEXT2_OFFSET = 50;

    /**
     * Static but set in the constructor, so each new instance overwrites it for all instances;
     * density works the same way.
     */
    private static int CORNER_THICKNESS;//圆角边框粗细

    private final int maskColor;
    private final int resultMaskColor;
    private final int pointColor;
    private Paint paint;
    private Bitmap resultBitmap;

    private int cornerLength;

    private int scanLineY;
    private int frameBottom;

    /**
     * Volatile because onDraw replaces the set while the decoding thread keeps adding to whichever
     * set it last read.
     */
    private volatile Collection<ResultPoint> possibleResults;
    /**
     * The batch drawn on the previous frame, redrawn at radius 3 and half alpha so the dots fade
     * out over one frame.
     */
    private Collection<ResultPoint> lastPossibleResults;

    private static float density;
    /**
     * The first frame with a framing rectangle starts the scan line at the frame's top.
     */
    boolean initialized;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initialize these once for performance rather than calling them every
        // time in onDraw().
        density = context.getResources().getDisplayMetrics().density;
        // With density 2.0, each corner arm is 30 px long and 6 px thick. The scan line's 15 px
        // side inset is not scaled by density.
        cornerLength = (int) (HORIZONTAL_PADDING * density);
        CORNER_THICKNESS = (int) (3 * density);

        paint = new Paint();//默认为实线
        maskColor = Color.parseColor("#60000000");
        resultMaskColor = Color.parseColor("#b0000000");
        pointColor = Color.parseColor("#c0ffff00");

        // Synchronized because points are added off the UI thread; the initial capacity is 5.
        possibleResults = Collections.synchronizedSet(new HashSet<ResultPoint>(5));
    }

    public void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possibleResults.add(point);
    }

    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }


    @SuppressWarnings("WeakerAccess")
    @Override
    public void onDraw(Canvas canvas) {
        // With no framing rectangle yet, nothing is drawn and no redraw is scheduled, so the
        // animation only starts after some other invalidate.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        if (!initialized) {
            initialized = true;
            scanLineY = frame.top;
            frameBottom = frame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // A darker mask is used while a result bitmap is shown. The four rectangles cover
        // everything outside the inclusive frame, hence the +1 on the right and bottom edges.
        paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
        //扫描区域上方
        canvas.drawRect(0, 0, width, frame.top, paint);
        //扫描区域左侧到下方
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        //扫描区域右侧到下方
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        //扫描区域下方
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE_ALPHA);
            // Alpha is raised to full because the paint still has the mask color's partial alpha.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 绘制四个角圆角区域
            paint.setColor(CORNER_COLOR);
            // Each corner gets two bars, one horizontal and one vertical, each cornerLength long
            // and CORNER_THICKNESS thick.
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + CORNER_THICKNESS, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + CORNER_THICKNESS, frame.top + cornerLength, paint);
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + CORNER_THICKNESS, paint);
            canvas.drawRect(frame.right - CORNER_THICKNESS, frame.top, frame.right, frame.top + cornerLength, paint);
            canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + CORNER_THICKNESS, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerLength, frame.bottom - CORNER_THICKNESS, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - CORNER_THICKNESS, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

            // 绘制扫描线扫动区域
            scanLineY += SCAN_LINE_STEP;
            // The step comes before the check. With top 100 and bottom 400 the line is drawn at
            // 105, 110 and so on up to 395, then 400 wraps back to 100, and it is drawn 4 px tall
            // around scanLineY.
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            canvas.drawRect(frame.left + HORIZONTAL_PADDING, scanLineY - 2, frame.right - HORIZONTAL_PADDING, scanLineY + 2, paint);

            // 绘制取景框底部文字提示
            paint.setColor(Color.WHITE);
            // The alpha is set after setColor, because setColor replaces the alpha with the
            // color's own.
            paint.setTextSize(PROMPT_TEXT_SIZE_FACTOR * density);
            paint.setAlpha(0x99);
            // Each text is centered by subtracting half its measured width. The two lines sit 30
            // and 50 dp below the frame, for example 60 and 100 px at density 2.
            long centerX = frame.left + frame.width() / 2;
            float promptY1 = frame.bottom + PROMPT_TEXT1_OFFSET * density;
            String startString1 = getResources().getString(R.string.prompt_scan_text1);
            float startXLength1 = paint.measureText(startString1);
            canvas.drawText(startString1, centerX - (startXLength1 / 2), promptY1, paint);
            float promptY2 = frame.bottom + PROMPT_TEXT2_OFFSET * density;
            String startString2 = getResources().getString(R.string.prompt_scan_text2);
            float startXLength2 = paint.measureText(startString2);
            canvas.drawText(startString2, centerX - (startXLength2 / 2), promptY2, paint);

            // 部分zxingLib内部逻辑中会调用ResultPointCallback接口回调界面处理一些点状元素，这里相当一个钩子引用.
            Collection<ResultPoint> currentPossible = possibleResults;
            Collection<ResultPoint> currentLast = lastPossibleResults;
            if (currentPossible.isEmpty()) {
                // With no new points, the previous batch is dropped, and the faded dots vanish on
                // the following frame.
                lastPossibleResults = null;
            } else {
                // A fresh empty set replaces the field, so points reported from now on go into it,
                // and the old batch becomes lastPossibleResults.
                possibleResults = Collections.synchronizedSet(new HashSet<ResultPoint>(5));
                lastPossibleResults = currentPossible;
                paint.setColor(pointColor);
                paint.setAlpha(OPAQUE_ALPHA);
                // Iterating a Collections.synchronizedSet requires locking on the set itself. The
                // points are offsets from the frame's top-left corner.
                synchronized (currentPossible) {
                    for (ResultPoint point : currentPossible) {
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                    }
                }
            }
            if (currentLast != null) {
                paint.setColor(pointColor);
                // 0xFF / 2 is 127, about half opacity for the older dots.
                paint.setAlpha(OPAQUE_ALPHA / 2);
                synchronized (currentLast) {
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                    }
                }
            }

            // Request another update at the animation interval, but only
            // repaint the laser line, not the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY,
                    frame.left,
                    frame.top,
                    frame.right,
                    frame.bottom);
        }
    }
}
