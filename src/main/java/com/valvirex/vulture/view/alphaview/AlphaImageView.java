/*
 * Dims the image to 30% opacity while it is touched, but only while it has a click listener and is
 * enabled, then fades it back to full opacity when the touch ends or goes quiet. onTouchEvent
 * keeps a pressed flag and posts a 500 ms timeout Runnable. setOnClickListener decides whether
 * touches are handled at all. The Runnable shares the pressed flag and fadeAnimator with this
 * view, so whichever restores opacity first clears pressed and the other then does nothing.
 */
package com.valvirex.vulture.view.alphaview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 实现点击变淡
 */
public class AlphaImageView extends AppCompatImageView{
    /**
     * Animates alpha from 0.3 to 1.0 over 100 ms; package-visible because the timeout Runnable
     * starts it too.
     */
    ObjectAnimator fadeAnimator;//anim
    private boolean hasClickListener=false;//点击事件
    private Runnable restoreRunnable = new ImageViewFadeRunnable(this);
    /**
     * True from ACTION_DOWN until opacity is restored by ACTION_UP, ACTION_CANCEL or the timeout.
     */
    boolean pressed = false;

    public AlphaImageView(Context context) {
        super(context);
        initAnimator(context,null);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator(context,attrs);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator(context,attrs);
    }


    private void initAnimator(Context context, AttributeSet attrs) {
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.3f, 1.0f);
        fadeAnimator.setDuration(100);
    }

    public boolean isTouchPressed() {
        return pressed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: DOWN at 0 ms dims and schedules a restore at 500 ms, a MOVE at 300 ms pushes it
        // to 800 ms, and UP at 600 ms cancels it and fades back by 700 ms.
        if (hasClickListener && isEnabled()){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed=true;
                    // Removing before posting keeps at most one restore pending.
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
            }
        }else{
            // With no listener, or when disabled, only a pending restore is dropped.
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
