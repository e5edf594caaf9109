/*
 * ImageView that sizes itself to the given width at the drawable's aspect ratio. When drawn, it
 * moves itself so it sits vertically centred on the display.
 */
package com.valvirex.vulture.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {

    private Context context;

    public ResizableImageView(Context context) {
        super(context);
        this.context = context;
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            // Defined width
            int width;
            // Width is taken from the spec whatever its mode.
            width = MeasureSpec.getSize(widthMeasureSpec);

            // Get height that changes to the original ratio of the width.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            // E.g. width 300 with a 200 x 100 drawable gives ceil(150.0) = 150.
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Position is applied in onDraw.
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Center the view vertically within the display height, if it fits.
        int canvasHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        // The Activity cast above needs an Activity context. With a display height of 1920 and a
        // measured height of 600, the top becomes 660.
        int canvasMarginTop = 0;
        if (canvasHeight > getMeasuredHeight()) {
            canvasMarginTop = (canvasHeight - getMeasuredHeight()) / 2;
        }
        // Keeps the left edge and width and sets the top from the computed margin.
        layout(getLeft(), canvasMarginTop, getLeft() + getMeasuredWidth(), getMeasuredHeight() + canvasMarginTop);
    }
}
