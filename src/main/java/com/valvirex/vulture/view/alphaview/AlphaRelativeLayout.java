/*
 * Gives a RelativeLayout press feedback: with a click listener set and the view enabled,
 * ACTION_DOWN drops alpha to 0.3. ACTION_UP, ACTION_CANCEL or a 500 ms gap between move events
 * fades it back to 1.0 over 100 ms. The timeout is RelativeLayoutFadeRunnable, which only starts
 * fadeAnimator. The pressed flag here is private, so it stays set after a timeout, and a later UP
 * or CANCEL runs the fade once more from 0.3. Each constructor builds the same animator.
 */
package com.valvirex.vulture.view.alphaview;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 实现点击变淡
 */
public class AlphaRelativeLayout extends RelativeLayout {
    ObjectAnimator fadeAnimator;//anim
    private boolean hasClickListener=false;//点击事件
    private Runnable restoreRunnable = new RelativeLayoutFadeRunnable(this);
    /**
     * Private, so the timeout Runnable cannot read or clear it; only UP and CANCEL reset it.
     */
    private boolean pressed = false;

    public AlphaRelativeLayout(Context context) {
        super(context);
        initAnimator(context,null);
    }

    public AlphaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator(context,attrs);
    }

    public AlphaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator(context,attrs);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from Lollipop on, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AlphaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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
        if (hasClickListener && isEnabled()){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed=true;
                // Cancelling before reposting keeps a single timeout pending and restarts its 500
                // ms window.
                removeCallbacks(restoreRunnable);
                postDelayed(restoreRunnable, 500);
                setAlpha(0.3f);

                break;

            case MotionEvent.ACTION_MOVE:
                removeCallbacks(restoreRunnable);
                postDelayed(restoreRunnable, 500);
                break;

            case MotionEvent.ACTION_UP:
                if (pressed) {
                    pressed=false;
                    removeCallbacks(restoreRunnable);
                    fadeAnimator.start();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    removeCallbacks(restoreRunnable);
                    pressed=false;
                    fadeAnimator.start();
                }
                break;

            default:
                break;
        }
    }else{
        // With no listener, or when disabled, the view keeps its current alpha and only drops any
        // pending timeout.
        removeCallbacks(restoreRunnable);

    }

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
