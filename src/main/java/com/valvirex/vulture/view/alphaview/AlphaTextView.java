/*
 * Gives a TextView press feedback and a dimmed disabled look. With a click listener set and the
 * view enabled, ACTION_DOWN drops alpha to 0.3 and schedules TextViewFadeRunnable for 500 ms
 * later. A move reschedules it, and ACTION_UP or ACTION_CANCEL reschedules it for 100 ms, so the
 * fade back to 1.0 starts shortly after release rather than at once. setEnabled sets alpha
 * directly and cancels any pending fade.
 */
package com.valvirex.vulture.view.alphaview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 实现点击变淡
 * 加disble时透明度变0.3
 */

public class AlphaTextView extends AppCompatTextView {

    private boolean hasClickListener=false;//点击事件
    private Runnable restoreRunnable = new TextViewFadeRunnable(this);
    /**
     * Alpha 0.3 to 1.0 over 100 ms; package-visible so TextViewFadeRunnable can start it.
     */
    ObjectAnimator fadeAnimator;
    /**
     * Only gates UP and CANCEL here; the Runnable never clears it.
     */
    private boolean pressed=false;

    public AlphaTextView(Context context) {
        super(context);
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.3f, 1.0f);
        fadeAnimator.setDuration(100);

    }
    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.3f, 1.0f);
        fadeAnimator.setDuration(100);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hasClickListener && isEnabled()){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed=true;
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
                        // Example: DOWN at 0 ms posts a run for 500 ms; UP at 200 ms cancels it
                        // and posts one for 300 ms, so the fade runs from 300 to 400 ms.
                        postDelayed(restoreRunnable, 100);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (pressed) {
                        removeCallbacks(restoreRunnable);
                        pressed=false;
                        postDelayed(restoreRunnable, 100);
                    }
                    break;
            }
        }else{
            removeCallbacks(restoreRunnable);

        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Cancelling first stops a pending fade from lifting the disabled alpha back to 1.0 a
        // moment later.
        removeCallbacks(restoreRunnable);
        // Disabled uses 0.3, the same value as the pressed look, and enabling resets to 1.0.
        setAlpha(enabled?1f:0.3f);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        if (l != null){
            hasClickListener=true;
        }else{
            hasClickListener=false;
        }
        super.setOnClickListener(l);
    }


}
