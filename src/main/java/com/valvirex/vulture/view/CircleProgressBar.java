/*
 * Draws a horizontal progress bar with a primary fill and an optional secondary fill, each either
 * a solid color or a two-color linear gradient, in one of three outlines: pill ends, plain
 * rectangle or rounded rectangle. Construction reads the XML attributes into fields first and then
 * builds the paints from them. onDraw picks the background, progress and border methods for the
 * stored shape code and paints them in that order, so each layer covers the one before. Public
 * setters change fields, and the matching solid paint where one exists, then call invalidate;
 * gradient shaders are made anew on each draw that uses them. The two progress setters clamp to
 * 0..max and report to the ProgressListener.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.valvirex.android.R;

public class CircleProgressBar extends View {
    /**
     * Solid fill for the primary progress; each non-gradient progress draw resets its color from
     * progressColor first.
     */
    private Paint progressPaint;

    /**
     * 背景颜色
     */
    private int backgroundColor;

    /**
     * 缓冲列渐变开始颜色
     */
    private int secondaryStartColor;

    /**
     * 缓冲列渐变结束颜色
     */
    private int secondaryEndColor;

    /**
     * 缓冲列颜色
     */
    private int secondaryProgressColor;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 最大值
     */
    private int max;

    /**
     * 缓冲进度
     */
    private int secondaryProgress;

    /**
     * 圆角进度模式，0覆盖默认进度模式，其他值叠加默认进度模式
     */
    private int secondaryDrawMode;

    /**
     * 进度与内边距
     */
    private int progressPadding;

    /**
     * 是否显示缓冲列
     */
    private boolean secondProgressEnabled;

    /**
     * 是否渐变背景
     */
    private boolean gradientEnabled;

    /**
     * 渐变起始颜色
     */
    private int progressStartColor;

    /**
     * 渐变结束颜色
     */
    private int progressEndColor;

    /**
     * 是否渐变缓冲列背景
     */
    private boolean secondGradientEnabled;

    /**
     * view shape
     * 矩形/圆角矩形/圆形
     */
    private int shape = 0;
    /**
     * Fill paint for the primary progress when gradientEnabled is set; it has no color of its own
     * and gets a new LinearGradient shader on every such draw.
     */
    private Paint gradientPaint;
    /**
     * Solid fill for the secondary progress; its color is reset before use only in the
     * non-gradient rect and rounded-rect draws and in the non-zero draw mode of the pill draw.
     */
    private Paint secondaryProgressPaint;
    /**
     * Secondary counterpart of gradientPaint, shaded from secondaryStartColor and
     * secondaryEndColor on each draw with secondGradientEnabled set.
     */
    private Paint secondaryGradientPaint;
    /**
     * Fill for every background shape; the background draws never set its color, so
     * setProgressBackgroundColor writes to it directly.
     */
    private Paint backgroundPaint;
    /**
     * Stays null until setProgressListener is called, and both progress setters check for null
     * before calling it.
     */
    private ProgressListener progressListener;
    /**
     * Stroke-style paint, so border draws produce only an outline of width borderWidth centered on
     * the shape edge.
     */
    private Paint borderPaint;
    /**
     * view corner radius
     * default is 20px
     */
    private int cornerRadius;
    /**
     * Checked inside each border draw method; when false they still compute sizes but draw
     * nothing.
     */
    private boolean borderEnabled = false;
    private int borderColor;
    /**
     * Also sets how far the rounded-rectangle background, progress and border are inset:
     * borderWidth / 2 in integer pixels, so a width of 3 insets by 1.
     */
    private int borderWidth;
    /**
     * Copied into progressPaint when the paints are built and again before each solid progress
     * draw.
     */
    private int progressColor;

    /**
     * init builds the paints that several setters write into, so every constructor calls it; this
     * form passes null attributes.
     */
    public CircleProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Draw round background
     *
     * @param canvas
     */
    private void drawRoundBackground(Canvas canvas) {
        // Height and width are rounded down to even values so the end-circle radius h / 2 is
        // exact; for a 201 x 41 view h is 40 and w 200, giving circles of radius 20 at x 20 and x
        // 180 joined by a rectangle over x 20 to 180.
        int h = getHeight();
        if (h % 2 != 0) {
            h -= 1;
        }

        int w = getWidth();
        if (w % 2 != 0) {
            w -= 1;
        }

        // left arc
        canvas.drawCircle(h / 2, h / 2, h / 2, backgroundPaint);
        // right arc
        canvas.drawCircle(w - h / 2, h / 2, h / 2, backgroundPaint);
        // center rect
        canvas.drawRect(new RectF(h / 2, 0, w - h / 2, h), backgroundPaint);
    }

    /**
     * Draw rect background
     *
     * @param canvas
     */
    private void drawRectBackground(Canvas canvas) {
        // Fills the whole view with backgroundPaint, less the last pixel column or row when that
        // side is odd.
        int h = getHeight();
        if (h % 2 != 0) {
            h -= 1;
        }

        int w = getWidth();
        if (w % 2 != 0) {
            w -= 1;
        }

        // rect
        canvas.drawRect(new RectF(0, 0, w, h), backgroundPaint);
    }

    /**
     * Draw round rect background
     *
     * @param canvas
     */
    private void drawRoundRectBackground(Canvas canvas) {
        // The rectangle is inset by borderWidth / 2 on each side and rounded with cornerRadius,
        // the same shape drawRoundRectBorder strokes, so the outline traces the fill edge.
        int h = getHeight();
        if (h % 2 != 0) {
            h -= 1;
        }

        int w = getWidth();
        if (w % 2 != 0) {
            w -= 1;
        }

        // round rect
        canvas.drawRoundRect(new RectF(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2), cornerRadius, cornerRadius, backgroundPaint);
    }

    /**
     * Draw round border
     *
     * @param canvas
     */
    private void drawRoundBorder(Canvas canvas) {
        // The outline's corner radius is h / 2, the same as the end circles of
        // drawRoundBackground, so the border follows the pill shape.
        int h, w;
        h = getHeight();
        if (h % 2 != 0) {
            h -= 1;
        }

        w = getWidth();
        if (w % 2 != 0) {
            w -= 1;
        }

        // 左半边圆弧, 矩形区域, 右半边圆弧
        int oval_round_top = 0;
        int oval_round_bottom = h;
        int oval_round_left = 0;
        int oval_round_right = w;
        if (borderEnabled) {
            canvas.drawRoundRect(new RectF(oval_round_left, oval_round_top, oval_round_right, oval_round_bottom), h / 2, h / 2, borderPaint);
        }
    }

    /**
     * Draw rect border
     *
     * @param canvas
     */
    private void drawRectBorder(Canvas canvas) {
        // Outlines the same even-rounded rectangle that drawRectBackground fills.
        int h, w;
        h = getHeight();
        if (h % 2 != 0) {
            h -= 1;
        }

        w = getWidth();
        if (w % 2 != 0) {
            w -= 1;
        }

        // 矩形区域
        int rect_top = 0;
        int rect_bottom = h;
        int rect_left = 0;
        int rect_right = w;
        if (borderEnabled) {
            canvas.drawRect(new RectF(rect_left, rect_top, rect_right, rect_bottom), borderPaint);
        }
    }

    /**
     * Draw round rect border
     *
     * @param canvas
     */
    private void drawRoundRectBorder(Canvas canvas) {
        int h, w;
        h = getHeight();
        if (h % 2 != 0) {
            h -= 1;
        }

        w = getWidth();
        if (w % 2 != 0) {
            w -= 1;
        }

        // 圆角矩形
        int rect_bottom = h;
        int rect_right = w;
        if (borderEnabled) {
            canvas.drawRoundRect(new RectF(borderWidth / 2, borderWidth / 2, rect_right - borderWidth / 2, rect_bottom - borderWidth / 2), cornerRadius, cornerRadius, borderPaint);
        }
    }

    /**
     * Draw round progress
     *
     * @param canvas
     */
    private void drawRoundProgress(Canvas canvas) {
        // The track is the view width less progressPadding on both sides; the primary fill is
        // drawn first and the secondary after it, so where they overlap the secondary covers the
        // primary.
        int w = getWidth();
        if (w % 2 != 0) {
            w -= 1;
        }

        // A max of 0 leaves percent at 0 rather than dividing by zero; a progress above max,
        // possible through attributes or setMax, gives a percent above 1.
        float percent = 0.0f;
        if (max != 0) {
            percent = 1.0f * progress / max;
        }

        // h is the fill height inside the top and bottom padding, rounded down to even so h / 2 is
        // an exact radius; a 41 px view with padding 5 gives 30.
        int h = getHeight() - 2 * progressPadding;
        if (h % 2 != 0) {
            h -= 1;
        }

        if (gradientEnabled) {
            // The gradient fill length is a share of the whole padded width: width 200, padding 0
            // and 50 of 100 give 100 px.
            float progress = (w - progressPadding * 2) * percent;
            // The ramp starts h / 2 in from the padding and ends at the fill length past that
            // point; with MIRROR tiling the strip before the start shows the ramp reflected.
            LinearGradient lg = new LinearGradient(progressPadding + h / 2, progressPadding, progressPadding + h / 2 + progress, progressPadding + h, new int[]{progressStartColor, progressEndColor},
                    new float[]{0, 1}, Shader.TileMode.MIRROR);
            gradientPaint.setShader(lg);
            int radius;
            // Corner radius is half the full view height, or half the even-rounded width when the
            // view is not wider than tall.
            if (w > getHeight()) {
                radius = getHeight() / 2;
            } else {
                radius = w / 2;
            }
            // Fills shorter than the view height are shown as one circle of diameter h at the left
            // end, so the cap keeps its size; in a 40 px high view this covers fills under 40 px.
            if (progress < getHeight()) {
                // left arc only
                canvas.drawCircle(progressPadding + h / 2, progressPadding + h / 2, h / 2, gradientPaint);
            } else {
                // round rect
                canvas.drawRoundRect(new RectF(progressPadding, progressPadding, progressPadding + progress, progressPadding + h), radius, radius, gradientPaint);
            }
        } else {
            // The solid fill moves the right circle's center along a track one diameter shorter,
            // so 0 shows a single circle and the maximum reaches the right padding: width 200, h
            // 40, padding 0 and 50 of 100 give a 160 px track, a right center at 100 and a fill
            // over x 0 to 120.
            float progress = (w - progressPadding * 2 - h) * percent;
            progressPaint.setColor(progressColor);
            // left arc
            canvas.drawCircle(progressPadding + h / 2, progressPadding + h / 2, h / 2, progressPaint);
            // right arc
            canvas.drawCircle(progressPadding + h / 2 + progress, progressPadding + h / 2, h / 2, progressPaint);
            // center rect
            canvas.drawRect(new RectF(progressPadding + h / 2, progressPadding, progressPadding + h / 2 + progress, progressPadding + h), progressPaint);
        }

        // The secondary fill uses the same percent rule against the same max and is painted over
        // the primary.
        if (secondProgressEnabled) {
            // second progress
            float secondaryPercent = 0.0f;
            if (max != 0) {
                secondaryPercent = 1.0f * secondaryProgress / max;
            }
            int mh = getHeight() - 2 * progressPadding;
            if (mh % 2 != 0) {
                mh -= 1;
            }
            float secondProgress;
            if (secondGradientEnabled) {
                secondProgress = (w - progressPadding * 2) * secondaryPercent;
                LinearGradient lg = new LinearGradient(progressPadding + mh / 2, progressPadding, progressPadding + mh / 2 + secondProgress, progressPadding + mh, new int[]{secondaryStartColor, secondaryEndColor},
                        new float[]{0, 1}, Shader.TileMode.MIRROR);
                secondaryGradientPaint.setShader(lg);

                int radius;
                if (w > getHeight()) {
                    radius = getHeight() / 2;
                } else {
                    radius = w / 2;
                }
                // Same rule as the primary gradient: below one view height of fill only the left
                // circle is drawn.
                if (secondProgress < getHeight()) {
                    // left arc only
                    canvas.drawCircle(progressPadding + mh / 2, progressPadding + mh / 2, mh / 2, secondaryGradientPaint);
                } else {
                    // round rect
                    canvas.drawRoundRect(new RectF(progressPadding, progressPadding, progressPadding + secondProgress, progressPadding + mh), radius, radius, secondaryGradientPaint);
                }
            } else {
                // Mode 0 draws a single dot of diameter mh centered at the secondary position
                // measured over the whole padded width; a center at or past w - progressPadding -
                // mh / 2 is moved one diameter left. For width 200, padding 0 and mh 40, 50% puts
                // it at x 120 and 100% at x 180. This branch keeps whatever color the paint
                // already holds.
                if (secondaryDrawMode == 0) {
                    // override default progress mode
                    float centerX;
                    centerX = progressPadding + mh / 2 + secondaryPercent * (w - progressPadding * 2);
                    if (centerX < w - progressPadding - mh / 2) {
                        canvas.drawCircle(centerX, progressPadding + mh / 2, mh / 2, secondaryProgressPaint);
                    } else {
                        canvas.drawCircle(centerX - mh, progressPadding + mh / 2, mh / 2, secondaryProgressPaint);
                    }
                } else {
                    // superposition with default progress mode
                    float progress = (w - progressPadding * 2 - mh) * secondaryPercent;
                    // Any non-zero mode repeats the primary solid pill geometry over the secondary
                    // percent, in secondaryProgressColor.
                    secondaryProgressPaint.setColor(secondaryProgressColor);
                    // left arc
                    canvas.drawCircle(progressPadding + mh / 2, progressPadding + mh / 2, mh / 2, secondaryProgressPaint);
                    // right arc
                    canvas.drawCircle(progressPadding + mh / 2 + progress, progressPadding + mh / 2, mh / 2, secondaryProgressPaint);
                    // center rect
                    canvas.drawRect(new RectF(progressPadding + mh / 2, progressPadding, progressPadding + mh / 2 + progress, progressPadding + mh), secondaryProgressPaint);
                }
            }
        }
    }

    /**
     * Draw rect progress
     *
     * @param canvas
     */
    private void drawRectProgress(Canvas canvas) {
        // default progress
        int w = getWidth();
        // Plain rectangles starting at progressPadding, with a length equal to the percent of the
        // padded width in both branches; 50 of 100 in a 200 px view with padding 10 fills x 10 to
        // 100.
        if (w % 2 != 0) {
            w -= 1;
        }

        float percent = 0.0f;
        if (max != 0) {
            percent = 1.0f * progress / max;
        }

        int h = getHeight() - 2 * progressPadding;
        if (h % 2 != 0) {
            h -= 1;
        }

        if (gradientEnabled) {
            float progress = (w - progressPadding * 2) * percent;
            LinearGradient lg = new LinearGradient(progressPadding + h / 2, progressPadding, progressPadding + h / 2 + progress, progressPadding + h, new int[]{progressStartColor, progressEndColor},
                    new float[]{0, 1}, Shader.TileMode.MIRROR);
            gradientPaint.setShader(lg);
            int radius;
            if (w > getHeight()) {
                radius = getHeight() / 2;
            } else {
                radius = w / 2;
            }
            canvas.drawRect(new RectF(progressPadding, progressPadding, progressPadding + progress, progressPadding + h), gradientPaint);
        } else {
            float progress = (w - progressPadding * 2) * percent;
            progressPaint.setColor(progressColor);
            canvas.drawRect(new RectF(progressPadding, progressPadding, progressPadding + progress, progressPadding + h), progressPaint);
        }

        // The secondary rectangle uses the same geometry with mh and is drawn afterwards, covering
        // the primary over its own length.
        if (secondProgressEnabled) {
            // second progress
            float secondaryPercent = 0.0f;
            if (max != 0) {
                secondaryPercent = 1.0f * secondaryProgress / max;
            }
            int mh = getHeight() - 2 * progressPadding;
            if (mh % 2 != 0) {
                mh -= 1;
            }
            float progress;
            if (secondGradientEnabled) {
                progress = (w - progressPadding * 2) * secondaryPercent;
                LinearGradient lg = new LinearGradient(progressPadding + mh / 2, progressPadding, progressPadding + mh / 2 + progress, progressPadding + mh, new int[]{secondaryStartColor, secondaryEndColor},
                        new float[]{0, 1}, Shader.TileMode.MIRROR);
                secondaryGradientPaint.setShader(lg);
                // rect
                canvas.drawRect(new RectF(progressPadding, progressPadding, progressPadding + progress, progressPadding + mh), secondaryGradientPaint);
            } else {
                // 叠加默认进度模式
                progress = (w - progressPadding * 2) * secondaryPercent;
                secondaryProgressPaint.setColor(secondaryProgressColor);
                canvas.drawRect(new RectF(progressPadding, progressPadding, progressPadding + progress, progressPadding + mh), secondaryProgressPaint);
            }
        }
    }

    /**
     * Draw round rect progress
     *
     * @param canvas
     */
    private void drawRoundRectProgress(Canvas canvas) {
        // default progress
        int w = getWidth();
        // Rounded rectangles with cornerRadius, inset by borderWidth / 2 at top, left and bottom
        // and pulled back by the same amount at the right end, so they stay inside a border of
        // that width: width 200, padding 0, borderWidth 4 and 50 of 100 give a fill over x 2 to
        // 98.
        if (w % 2 != 0) {
            w -= 1;
        }

        float percent = 0.0f;
        if (max != 0) {
            percent = 1.0f * progress / max;
        }

        int h = getHeight() - 2 * progressPadding;
        if (h % 2 != 0) {
            h -= 1;
        }

        if (gradientEnabled) {
            float progress = (w - progressPadding * 2) * percent;
            LinearGradient lg = new LinearGradient(progressPadding + h / 2, progressPadding, progressPadding + h / 2 + progress, progressPadding + h, new int[]{progressStartColor, progressEndColor},
                    new float[]{0, 1}, Shader.TileMode.MIRROR);
            gradientPaint.setShader(lg);
            // round rect
            canvas.drawRoundRect(new RectF(progressPadding + borderWidth / 2, progressPadding + borderWidth / 2, progressPadding + progress - borderWidth / 2, progressPadding + h - borderWidth / 2), cornerRadius, cornerRadius, gradientPaint);
        } else {
            float progress = (w - progressPadding * 2) * percent;
            progressPaint.setColor(progressColor);
            canvas.drawRoundRect(new RectF(progressPadding + borderWidth / 2, progressPadding + borderWidth / 2, progress + progressPadding - borderWidth / 2, progressPadding + h - borderWidth / 2), cornerRadius, cornerRadius, progressPaint);
        }

        if (secondProgressEnabled) {
            // second progress
            float secondaryPercent = 0.0f;
            if (max != 0) {
                secondaryPercent = 1.0f * secondaryProgress / max;
            }
            int mh = getHeight() - 2 * progressPadding;
            if (mh % 2 != 0) {
                mh -= 1;
            }
            float secondProgress;
            if (secondGradientEnabled) {
                secondProgress = (w - progressPadding * 2) * secondaryPercent;
                // The secondary gradient also shifts its ramp ends by borderWidth / 2, in line
                // with the inset fill.
                LinearGradient lg = new LinearGradient(progressPadding + mh / 2 + borderWidth / 2, progressPadding + borderWidth / 2, progressPadding + mh / 2 + secondProgress - borderWidth / 2,
                        progressPadding + mh - borderWidth / 2, new int[]{secondaryStartColor, secondaryEndColor}, new float[]{0, 1}, Shader.TileMode.MIRROR);
                secondaryGradientPaint.setShader(lg);
                canvas.drawRoundRect(new RectF(progressPadding + borderWidth / 2, progressPadding + borderWidth / 2, progressPadding + secondProgress - borderWidth / 2, progressPadding + mh - borderWidth / 2),
                        cornerRadius, cornerRadius, secondaryGradientPaint);
            } else {
                // Without a secondary gradient the secondary draw follows the secondary percent and
                // secondaryProgressColor.
                float progress = (w - progressPadding * 2) * secondaryPercent;
                secondaryProgressPaint.setColor(secondaryProgressColor);
                canvas.drawRoundRect(new RectF(progressPadding + borderWidth / 2, progressPadding + borderWidth / 2, progress + progressPadding - borderWidth / 2, progressPadding + mh - borderWidth / 2),
                        cornerRadius, cornerRadius, secondaryProgressPaint);
            }
        }
    }

    /**
     * Initializations
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Load attrs
        readAttributes(context, attrs);
        // Must after read attributes.
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Values come from the ZzHorizontalProgressBar styleable, including any supplied through a
        // style or theme; each getter's second argument is used when the attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ZzHorizontalProgressBar);
        // Indices are positions in the R.styleable.ZzHorizontalProgressBar styleable array and must match
        // its declared order. Values read here are not clamped the way setProgress clamps them.
        max = array.getInteger(4, 100);
        progress = array.getInteger(5, 0);
        backgroundColor = array.getColor(1, 0xFF3F51B5);
        progressColor = array.getColor(2, 0xFFFF4081);
        secondaryProgressColor = array.getColor(3, 0xFFFF4081);
        progressPadding = array.getDimensionPixelSize(0, 0);
        secondProgressEnabled = array.getBoolean(6, false);
        secondaryProgress = array.getInteger(7, 0);
        secondaryDrawMode = array.getInteger(8, 0);
        gradientEnabled = array.getBoolean(9, false);
        progressStartColor = array.getColor(10, 0xFFFF4081);
        progressEndColor = array.getColor(11, 0xFFFF4081);
        secondGradientEnabled = array.getBoolean(12, false);
        // Read as a raw int with no range check, while setShape only ever stores 0, 1 or 2.
        shape = array.getInt(15, 0);
        secondaryStartColor = array.getColor(13, 0xFFFF4081);
        secondaryEndColor = array.getColor(14, 0xFFFF4081);
        // Defaults of 20 px corner radius and 1 px border width apply when those attributes are
        // missing.
        cornerRadius = array.getDimensionPixelSize(16, 20);
        borderEnabled = array.getBoolean(17, false);
        borderWidth = array.getDimensionPixelSize(18, 1);
        borderColor = array.getColor(19, 0xFFFF001F);
        // The TypedArray is recycled once every field is copied out, so it must not be read after
        // this point.
        array.recycle();
    }

    /**
     * Solid paints take their colors from the fields read just before; the gradient paints get
     * only style and antialiasing because their shaders are set at draw time, and only borderPaint
     * strokes instead of filling.
     */
    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        secondaryProgressPaint = new Paint();
        secondaryProgressPaint.setColor(secondaryProgressColor);
        secondaryProgressPaint.setStyle(Paint.Style.FILL);
        secondaryProgressPaint.setAntiAlias(true);

        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);

        secondaryGradientPaint = new Paint();
        secondaryGradientPaint.setStyle(Paint.Style.FILL);
        secondaryGradientPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
    }

    public boolean getGradientEnabled() {
        return gradientEnabled;
    }

    public boolean getSecondGradientEnabled() {
        return secondGradientEnabled;
    }

    public boolean getSecondProgressEnabled() {
        return secondProgressEnabled;
    }

    /**
     * Writes both the field and backgroundPaint, because the background draws read only the paint.
     */
    public void setProgressBackgroundColor(int color) {
        this.backgroundColor = color;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * Only the fields change; the next gradient draw builds a new shader from them, so nothing
     * shows until gradientEnabled is set.
     */
    public void setProgressGradientColors(int startColor, int endColor) {
        this.progressStartColor = startColor;
        this.progressEndColor = endColor;
        invalidate();
    }

    public void setProgressGradientColorsAndBorderColor(int startColor, int endColor, int borderColor) {
        this.progressStartColor = startColor;
        this.progressEndColor = endColor;
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setProgressStartColor(int color) {
        this.progressStartColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        this.progressEndColor = color;
        invalidate();
    }

    /**
     * Leaves progress and secondaryProgress as they are and does not notify the listener: after
     * setMax(50) a progress of 80 gives a percent of 1.6 in the draw methods and 160 from
     * getPercent, while a max of 0 makes both give 0.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * The initial values read from attributes are never reported; only later calls to setProgress
     * and setSecondaryProgress notify.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setGradientEnabled(boolean gradientEnabled) {
        this.gradientEnabled = gradientEnabled;
        invalidate();
    }

    public void setSecondGradientEnabled(boolean secondGradientEnabled) {
        this.secondGradientEnabled = secondGradientEnabled;
        invalidate();
    }

    public void setProgressPadding(int padding) {
        this.progressPadding = padding;
        invalidate();
    }

    /**
     * Clamps against the current max: with max 100, -5 stores 0 and 150 stores 100. The listener
     * is told even when the stored value does not change.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }
        invalidate();
        if (progressListener != null) {
            progressListener.onProgressChanged(this, max, this.progress);
        }
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        progressPaint.setColor(color);
        invalidate();
    }

    public void setSecondaryGradientColors(int startColor, int endColor) {
        this.secondaryStartColor = startColor;
        this.secondaryEndColor = endColor;
        invalidate();
    }

    public void setSecondaryStartColor(int color) {
        this.secondaryStartColor = color;
        invalidate();
    }

    public void setSecondaryEndColor(int color) {
        this.secondaryEndColor = color;
        invalidate();
    }

    /**
     * Same clamping as setProgress, against the same max, and the listener receives the clamped
     * value.
     */
    public void setSecondaryProgress(int progress) {
        if (progress < 0) {
            this.secondaryProgress = 0;
        } else if (progress > max) {
            this.secondaryProgress = max;
        } else {
            this.secondaryProgress = progress;
        }
        invalidate();
        if (progressListener != null) {
            progressListener.onSecondaryProgressChanged(this, max, secondaryProgress);
        }
    }

    public void setSecondaryProgressColor(int color) {
        this.secondaryProgressColor = color;
        secondaryProgressPaint.setColor(secondaryProgressColor);
        invalidate();
    }

    /**
     * Read only by the pill shape with secondary progress on and no secondary gradient: 0 draws a
     * dot, any other value a pill fill.
     */
    public void setSecondaryDrawMode(int mode) {
        this.secondaryDrawMode = mode;
        invalidate();
    }

    /**
     * Maps each enum value to the int code onDraw switches on; a null argument throws
     * NullPointerException from the switch.
     */
    public void setShape(ShapeType shape) {
        switch (shape) {
            case ROUND:
                this.shape = 0;
                break;

            case RECT:
                this.shape = 1;
                break;

            case ROUND_RECT:
                this.shape = 2;
                break;
        }
        invalidate();
    }

    /**
     * Turns the secondary fill on or off for all three shapes; secondaryProgress keeps its value
     * either way.
     */
    public void setSecondProgressEnabled(boolean enabled) {
        this.secondProgressEnabled = enabled;
        invalidate();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getProgressStartColor() {
        return progressStartColor;
    }

    public int getProgressEndColor() {
        return progressEndColor;
    }

    public int getMax() {
        return max;
    }

    public int getProgressPadding() {
        return progressPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any code other than 0, 1 or 2 leaves the view with only what super.onDraw paints.
        switch (shape) {
            case 0:
                drawRoundBackground(canvas);
                drawRoundProgress(canvas);
                drawRoundBorder(canvas);
                break;

            case 1:
                drawRectBackground(canvas);
                drawRectProgress(canvas);
                drawRectBorder(canvas);
                break;

            case 2:
                drawRoundRectBackground(canvas);
                drawRoundRectProgress(canvas);
                drawRoundRectBorder(canvas);
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //<<--------Getter&setter-------->>
    public int getPercent() {
        // Truncates toward zero: 2 of max 3 gives 66, not 67, and a max of 0 gives 0.
        int percent = 0;
        if (max != 0) {
            percent = (int) (100.0 * progress / max);
        }
        return percent;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getSecondaryStartColor() {
        return secondaryStartColor;
    }

    public int getSecondaryEndColor() {
        return secondaryEndColor;
    }

    public int getSecondaryProgress() {
        return secondaryProgress;
    }

    public int getSecondaryProgressColor() {
        return secondaryProgressColor;
    }

    public int getSecondaryDrawMode() {
        return secondaryDrawMode;
    }
    /**
     * Told after each change of the progress or the secondary progress, with the bar's maximum.
     */
    public interface ProgressListener {
        /**
         * progress is the stored, clamped value, not the argument passed to setProgress.
         */
        void onProgressChanged(CircleProgressBar bar, int max, int progress);

        /**
         * Called from setSecondaryProgress even while the secondary fill is disabled.
         */
        void onSecondaryProgressChanged(CircleProgressBar bar, int max, int secondaryProgress);
    }

    /**
     * The bar's outline: pill ends, a plain rectangle, or a rectangle with rounded corners.
     */
    public enum ShapeType {
        /**
         * setShape maps ROUND to code 0, RECT to 1 and ROUND_RECT to 2.
         */
        ROUND,
        RECT,
        ROUND_RECT
    }
}
