package com.valvirex.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Three small balls that grow and shrink in turn while loading. startLoading runs the animation and
 * stopLoading ends it; stopped, it draws nothing.
 */
public class SmallBallLoadingView extends View {

    private static final int BALLS = 3;
    private static final long CYCLE_MILLIS = 900;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public SmallBallLoadingView(Context context) {
        this(context, null);
    }

    public SmallBallLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallBallLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#FA8224")); // the app's orange: shows on white pages, grey pictures and dark video
    }

    public void startLoading() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MILLIS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ball = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(ball * (BALLS * 2 - 1), widthMeasureSpec), resolveSize(ball, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        float step = getWidth() / (float) (BALLS * 2 - 1);
        float maxRadius = Math.min(step, getHeight()) / 2f;
        for (int i = 0; i < BALLS; i++) {
            // each ball peaks one third of a cycle after the one before
            float t = (phase - i / (float) BALLS + 1f) % 1f;
            float scale = 0.5f + 0.5f * (float) Math.abs(Math.cos(Math.PI * t));
            canvas.drawCircle(step * (2 * i) + step / 2f, getHeight() / 2f, maxRadius * scale, paint);
        }
    }
}
