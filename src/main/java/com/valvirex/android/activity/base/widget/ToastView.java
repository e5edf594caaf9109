/*
 * Draws a rounded-rectangle outline with an anti-aliased stroke paint, inset one pixel from each
 * edge, in a settable color and stroke width. onDraw copies the stored color and width into the
 * paint on every pass, so the setters take effect at the next redraw; neither setter invalidates
 * the view.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToastView extends View {
    /**
     * As a color int, 0 is fully transparent, so the outline stays invisible until a color is set.
     */
    public final static int DEFAULT_COLOR = 0;
    public final static int DEFAULT_STROKE_WIDTH = 2;

    private int color = DEFAULT_COLOR;
    private int strokeWidth = DEFAULT_STROKE_WIDTH;
    /**
     * Corner radius in pixels on both axes; no setter changes it.
     */
    private int cornerRadius = 6;
    private Paint paint;

    public ToastView(Context context, int color, int strokeWidth) {
        super(context);
        this.color = color;
        this.strokeWidth = strokeWidth;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    public ToastView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    public ToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getStrokeWidth(){
        return strokeWidth;
    }

    public int getColor(){
        return color;
    }

    public void setStrokeWidth(int strokeWidth){
        this.strokeWidth = strokeWidth;
    }

    public void setColor(int color){
        this.color = color;
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // Drawing TRANSPARENT with the default SRC_OVER mode leaves the canvas unchanged.
        canvas.drawColor(Color.TRANSPARENT);
        // The one-pixel inset keeps the whole default 2-pixel stroke, centered on the edge, inside
        // the view bounds; thicker strokes are clipped at the edges.
        RectF rdRect = new RectF(1, 1, w-1, h-1);

        canvas.drawRoundRect(rdRect, cornerRadius, cornerRadius, paint);
    }
}
