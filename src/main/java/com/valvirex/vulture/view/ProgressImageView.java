/*
 * ImageView that shows a fixed drawable and draws a progress arc over it, clockwise from twelve
 * o'clock. The arc sits in a square as tall as the content area, centred horizontally. setProgress
 * clamps the value and invalidates. onDraw turns it into a sweep angle, rebuilds the reused Path
 * and paints it with a lazily created Paint.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.valvirex.android.utils.DensityUtils;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class ProgressImageView extends ImageView {

    private Logger LOG = Logger.getLogger("AppManagerFragment");

    private Paint arcPaint;
    /**
     * Clamped by setProgress to 10..maxProgress; even a fresh view shows a 36-degree arc.
     */
    private int progress = 10;

    private int maxProgress = 100;

    private int contentWidth;
    private int contentHeight;

    private Path arcPath;

    private int color;
    private int strokeWidth = 0;
    private float startAngle;

    public ProgressImageView(Context context) {
        super(context);
        setImageResource(R.drawable.icon_strict_app_download);
        color = getResources().getColor(R.color.color_fa8224);
        strokeWidth = DensityUtils.dpToPx(getContext(), 2);
        startAngle = -90f;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the size from the last layout; onSizeChanged keeps these values current after a
        // resize.
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = w - getPaddingLeft() - getPaddingRight();
        contentHeight = h - getPaddingTop() - getPaddingBottom();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcPath == null) {
            arcPath = new Path();
        }
        // Progress 25 of 100 gives 3.6 * 25 = 90 degrees.
        float sweepAngle = 360.0f / maxProgress * progress;
        arcPath.reset();
        arcPath.addArc(arcBounds(strokeWidth), startAngle, sweepAngle);
        // Centres the square: content of 100 x 60 gives (100 - 60) / 2 = 20, plus left padding.
        int offsetX = (contentWidth - contentHeight) / 2 + getPaddingLeft();
        arcPath.offset(offsetX, getPaddingTop());
        canvas.drawPath(arcPath, obtainArcPaint(strokeWidth));
        LOG.info("mPath:" + arcPath + " sweepAngle:" + sweepAngle);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress >= maxProgress) {
            this.progress = maxProgress;
        }
        // Applied after the upper clamp, so any value below 10, negative included, becomes 10.
        if (this.progress < 10) {
            this.progress = 10;
        }
        invalidate();
    }

    private Paint obtainArcPaint(int strokeWidth) {
        if (arcPaint == null) {
            arcPaint = new Paint();
            arcPaint.setAntiAlias(true);
            arcPaint.setColor(color);
        }
        // A width of 0 fills the arc's shape instead of stroking its outline.
        if (strokeWidth == 0) {
            arcPaint.setStyle(Paint.Style.FILL);
        } else {
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(strokeWidth);
        }
        return arcPaint;
    }

    private RectF arcBounds(int strokeWidth) {
        // Inset by half the stroke plus 1 dp so the stroke stays inside the contentHeight square.
        int inset = strokeWidth / 2 + DensityUtils.dpToPx(getContext(), 1);
        return new RectF(inset, inset, contentHeight - inset, contentHeight - inset);
    }
}
