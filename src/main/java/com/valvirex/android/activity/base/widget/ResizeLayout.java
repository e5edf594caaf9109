/*
 * LinearLayout that reports each size change to an optional KeyboardListener as one boolean, true
 * when the new height is greater than the old one. Measuring and layout are passed to LinearLayout
 * unchanged.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Tells the listener on each size change whether the height grew.
 */

public class ResizeLayout extends LinearLayout {
    private KeyboardListener keyboardListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboardListener != null) {
            // On the first size change oldh is 0, so any positive height reports true; an
            // unchanged or smaller height reports false.
            keyboardListener.onVisibilityChanged(h > oldh);
        }
    }

}
