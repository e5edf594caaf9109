/*
 * Hosts a zoomable image view that fills the layout and, optionally, a border view stacked above
 * it that marks the crop region. setParamters stores the horizontal padding, top padding and
 * width/height ratio as dp values and attaches the border view. It then calls calcPadding, which
 * converts the paddings to pixels and pushes them to the zoom view and to whichever border type is
 * attached. clip and setZoomImageBitmap simply forward to the zoom view.
 */
package com.valvirex.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout {

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mDisplayHeight = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getHeight();
        mDisplayWidth = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();

        mZoomImageView = new ClipZoomImageView(context);

        android.view.ViewGroup.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added first, so any border view added later by setParamters is drawn on top of the
        // image.
        this.addView(mZoomImageView, lp);
    }

    /**
     * 这里测量剪切框应该显示的周边的宽度
     */
    private int mHorizontalPadding = 0;

    private int mVerticalPaddingTop = 0;

    private float whRatio = 1f;

    private int mDisplayHeight = 0;
    private int mDisplayWidth = 0;

    private ClipZoomImageView mZoomImageView;

    private View mBorderView;

    /**
     * 计算padding以及水平padding
     */
    private void calcPadding() {
        // Converts the stored dp value to pixels in place, e.g. 20 dp at density 2.0 gives 40 px,
        // with the fraction truncated by the cast; this relies on setParamters having just reset
        // the field to dp.
        mHorizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding, getResources()
                        .getDisplayMetrics());
        mVerticalPaddingTop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mVerticalPaddingTop, getResources()
                        .getDisplayMetrics());

        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mZoomImageView.setVerticalPaddingTop(mVerticalPaddingTop);
        mZoomImageView.setWhRatio(whRatio);

        // The two border types receive different values: the rectangular one gets the ratio but no
        // top padding, the round one gets the top padding but no ratio, and any other View gets
        // nothing.
        if (mBorderView != null) {
            if (mBorderView instanceof ClipImageBorderView) {
                ClipImageBorderView clipImageBorderView = (ClipImageBorderView) mBorderView;
                clipImageBorderView.setHorizontalPadding(mHorizontalPadding);
                clipImageBorderView.setWhRatio(whRatio);
            } else if (mBorderView instanceof ClipImageRoundBorderView) {
                ClipImageRoundBorderView clipImageRoundBorderView = (ClipImageRoundBorderView) mBorderView;
                clipImageRoundBorderView.setHorizontalPadding(mHorizontalPadding);
                clipImageRoundBorderView.setVerticalPaddingTop(mVerticalPaddingTop);
            }
        }
    }

    /**
     * 设置参数
     *
     * @param horizontalPadding
     * @param verticalPaddingTop 头像上下留白的位置需要调整
     * @param whRatio
     * @param borderView         头像边框设置不同的样式
     */
    public void setParamters(int horizontalPadding, int verticalPaddingTop, float whRatio, View borderView) {
        this.mHorizontalPadding = horizontalPadding;
        this.mVerticalPaddingTop = verticalPaddingTop;
        this.whRatio = whRatio;
        // A null borderView keeps whatever border was attached before, and calcPadding still runs.
        if (borderView != null) {
            this.mBorderView = borderView;
            android.view.ViewGroup.LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(mBorderView, lp);
        }
        calcPadding();
    }

    /**
     * 裁切
     *
     * @return
     */
    public Bitmap clip() {
        // The crop result comes entirely from the zoom view, using the padding and ratio passed to
        // it in calcPadding.
        return mZoomImageView.clip();
    }

    /**
     * 设置bitmap
     *
     * @param bitmap
     */
    public void setZoomImageBitmap(Bitmap bitmap) {
        mZoomImageView.setImageBitmap(bitmap);
    }
}
