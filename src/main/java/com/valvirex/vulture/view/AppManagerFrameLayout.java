/*
 * A FrameLayout that measures its children with the given specs, then reports itself taller than
 * the offered height by an amount fixed from the screen width.
 */
package com.valvirex.vulture.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.logging.Logger;

public class AppManagerFrameLayout extends FrameLayout {

    private Logger logger = Logger.getLogger("AppManagerFrameLayout");
    private int extraHeight;

    public AppManagerFrameLayout(Context context) {
        super(context);
        initExtraHeight(context);
    }

    public AppManagerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExtraHeight(context);
    }
    private void initExtraHeight(Context context) {
        // The context must be an Activity or the cast throws; a 1080 px wide display gives 500
        // extra px, and 720 gives 333 after integer division.
        WindowManager wm = ((Activity) context).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        extraHeight = width * 500 / 1080;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the original specs, so only this view's own height grows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec) + extraHeight);

    }

}
