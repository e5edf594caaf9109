/*
 * Gives a LinearLayout the same press feedback: while it has a click listener and is enabled, a
 * touch drops its alpha to 0.3. ACTION_UP, ACTION_CANCEL or 500 ms without a move event fades it
 * back to 1.0 over 100 ms. The pressed flag and fadeAnimator are package-visible because
 * LinearLayoutFadeRunnable reads and clears them on the timeout. Every touch event is logged with
 * its action code before any handling.
 */
package com.valvirex.vulture.view.alphaview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.logging.Logger;

/**
 * 实现点击变淡
 */

public class AlphaLinearLayout extends LinearLayout {
    ObjectAnimator fadeAnimator;//anim
    private boolean hasClickListener=false;//点击事件
    /**
     * Posted on each DOWN and MOVE with a 500 ms delay, so holding still for 500 ms restores
     * opacity before the finger lifts.
     */
    private Runnable restoreRunnable = new LinearLayoutFadeRunnable(this);

    public AlphaLinearLayout(Context context) {
        super(context);
        //调用初始化
        initAnimator();
    }

    public AlphaLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public AlphaLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    /**
     * 初始化anim
     */
    private void initAnimator() {
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.3f, 1.0f);
        fadeAnimator.setDuration(100);
    }

    private Logger logger=Logger.getLogger("AlphaLinearLayout");
    /**
     * Set on ACTION_DOWN and cleared by whichever restore runs first, so an UP after a timeout
     * does not restart the fade.
     */
    boolean pressed = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        logger.info("onTouchEvent "+event.getAction());
        if (hasClickListener && isEnabled()){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed=true;
                // Removing first keeps one timeout pending; every DOWN restarts the 500 ms window.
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
        // Without a listener or when disabled, touches leave alpha alone and only cancel a pending
        // restore.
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
