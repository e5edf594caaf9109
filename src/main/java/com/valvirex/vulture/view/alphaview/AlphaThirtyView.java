/*
 * Gives a plain View press feedback without the timeout its siblings use. While a click listener
 * is set, ACTION_DOWN drops alpha to 0.3, and each ACTION_UP or ACTION_CANCEL fades it back to 1.0
 * over 100 ms. The enabled state is not checked and there is no pressed flag, so every UP starts
 * the fade.
 */
package com.valvirex.vulture.view.alphaview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 实现点击变淡
 */

public class AlphaThirtyView extends View {
    private ObjectAnimator fadeAnimator;//anim
    private boolean hasClickListener=false;//点击事件

    public AlphaThirtyView(Context context) {
        super(context);
        //调用初始化
        initAnimator(context,null);
    }

    public AlphaThirtyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator(context,attrs);
    }

    public AlphaThirtyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator(context,attrs);
    }


    /**
     * 初始化anim
     */
    private void initAnimator(Context context, AttributeSet attrs) {
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.3f, 1.0f);
        fadeAnimator.setDuration(100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves fall to the default branch, so the view stays dimmed for as long as the finger is
        // down.
        if (hasClickListener){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.3f);
                break;
            case MotionEvent.ACTION_UP:
                fadeAnimator.start();
                break;
            case MotionEvent.ACTION_CANCEL:
                fadeAnimator.start();
                break;
            default:
                break;
        }
    }
        // Always passes the event on so the listener still receives clicks.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        if (l == null){
            hasClickListener=false;
        }else{
            hasClickListener=true;
        }
        super.setOnClickListener(l);
    }
}
