/*
 * Draws a translucent dark overlay with a transparent circular hole that marks a circular crop
 * area. The diameter starts as the display width and is reduced by twice the horizontal padding in
 * setHorizontalPadding. The circle's left edge sits at the horizontal padding and its top at the
 * top padding. On each dispatchDraw the overlay is rendered into a new bitmap, which is then set
 * as the view's background.
 */
package com.valvirex.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形的剪切边框
 */
public class ClipImageRoundBorderView extends View {
    /**
     * 这里测量剪切框应该显示的周边的宽度
     */
    private int mHorizontalPadding = 0;

    private int mVerticalPaddingTop = 0;

    /**
     * 边框的颜色，默认为白色
     */
    private int mBorderColor = Color.parseColor("#FFFFFF");


    private float mWidth; // 圆形边框直径
    private Paint mPaint;//画笔

    public ClipImageRoundBorderView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);

        mWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();
        // The padding is still 0 here, so mWidth equals the display width.
        mWidth = mWidth - mHorizontalPadding * 2;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public ClipImageRoundBorderView(Context context) {
        this(context, null);
    }

    public ClipImageRoundBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        // Alpha 204 out of 255 gives roughly 80% opaque black.
        canvas1.drawARGB(204, 0x00, 0x00, 0x00);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // XOR with an opaque circle clears the overlay's pixels inside the circle, leaving a
        // see-through hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // Example: display width 1080 and padding 40 give a diameter of 1000, so the center is at
        // (540, top + 500) with radius 500.
        canvas1.drawCircle(mHorizontalPadding + mWidth / 2, mVerticalPaddingTop
                + mWidth / 2, mWidth / 2, paint);

        setBackground(new BitmapDrawable(bitmap));
    }


    /**
     * 设置左右padding并且计算宽度
     *
     * @param mHorizontalPadding
     */
    public void setHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
        // Subtracts from the current diameter, e.g. 1080 minus 2 × 40 leaves 1000.
        mWidth = mWidth - mHorizontalPadding * 2;
    }

    /**
     * 设置上padding
     *
     * @param mVerticalPaddingTop
     */
    public void setVerticalPaddingTop(int mVerticalPaddingTop) {
        this.mVerticalPaddingTop = mVerticalPaddingTop;
    }
}
