package com.valvirex.vulture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvirex.android.utils.DensityUtils;

public class TitleBarProxy extends View{

    private View target;

    public TitleBarProxy(Context context) {
        super(context);
    }

    public TitleBarProxy(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarProxy(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTarget(View target) {
        this.target = target;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The target's answer is returned as this view's own. With no target the event is refused,
        // so the rest of that gesture is not sent here.
        if (target != null) {
            return target.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), DensityUtils.dpToPx(getContext(), 48));
    }
}
