/*
 * Draws a row of balls with an arrow that steps across it, drawing the balls up to the arrow's
 * slot big and the rest small. start posts a runnable that advances the arrow, wraps it at the
 * right content edge, requests a redraw and reposts itself every 100 ms while mRunning is set.
 * stop clears the flag and removes the pending post. onDraw works out which balls are big from
 * mRunningPos alone, so that field is the whole animation state.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class RunningView extends View {

    private static final Logger LOGGER = Logger.getLogger("RunningView");

    private boolean mRunning = false;
    private Drawable mBigBallImage;
    private Drawable mSmallBallImage;
    private Drawable mRunningArrow;
    private int mBallCount = 9;

    private int mLeftPaddingCount = 2;
    private int mRightPaddingCount = 2;
    private int mBallDistance = 20;
    private int mPostDelayDistance = 100;
    private int mStepsOneBall = 2;

    private int mRunningPos = 0;

    public RunningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBigBallImage = context.getResources().getDrawable(R.drawable.remote_control_big_ball);
        mSmallBallImage = context.getResources().getDrawable(R.drawable.remote_control_small_ball);
        mRunningArrow = context.getResources().getDrawable(R.drawable.remote_control_running_arrow);

        mBallDistance = (int)context.getResources().getDimension(R.dimen.remote_control_ball_distance);

        mBigBallImage.setBounds(0, 0, mBigBallImage.getIntrinsicWidth(), mBigBallImage.getIntrinsicHeight());
        mSmallBallImage.setBounds(0, 0, mSmallBallImage.getIntrinsicWidth(), mSmallBallImage.getIntrinsicHeight());
        mRunningArrow.setBounds(0, 0, mRunningArrow.getIntrinsicWidth(), mRunningArrow.getIntrinsicHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are ignored: the width is 9 balls plus 2 leading and 2 trailing empty
        // slots, each mBallDistance wide, so a distance of 20 with no padding gives 13 * 20 = 260
        // px. The height is the arrow's height plus padding.
        setMeasuredDimension((mBallCount + mLeftPaddingCount + mRightPaddingCount) * mBallDistance + getPaddingLeft() + getPaddingRight(),
                mRunningArrow.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Slot under the arrow minus the two leading slots, truncated by integer division. For
        // example, position 100, padding 0 and distance 20 give 100 / 20 - 2 = 3, so balls 0 to 3
        // are big. While the arrow is over the leading slots the value is negative, so every ball
        // is small.
        int activeIndex = (mRunningPos - getPaddingLeft()) / mBallDistance - mLeftPaddingCount;

        for (int ballIndex = 0; ballIndex < mBallCount; ++ballIndex) {
            Drawable ball;
            if (ballIndex <= activeIndex) {
                ball = mBigBallImage;
            } else {
                ball = mSmallBallImage;
            }
            // Ball positions are offset by the two leading empty slots, matching the subtraction
            // in activeIndex.
            int left = mBallDistance * (mLeftPaddingCount + ballIndex);
            // Centres each ball vertically in the content area, so big and small balls of
            // different heights share one centre line.
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - ball.getIntrinsicHeight()) / 2;

            canvas.save();
            canvas.translate(left, top);

            ball.draw(canvas);

            canvas.restore();
        }

        canvas.save();
        canvas.translate(mRunningPos, getPaddingTop());
        mRunningArrow.draw(canvas);
        canvas.restore();

    }

    private Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                if(mRunning) {
                    // Each tick moves the arrow by mBallDistance / mStepsOneBall, which is 10 px
                    // for a distance of 20, so the arrow needs two ticks per ball.
                    mRunningPos += mBallDistance / mStepsOneBall;
                    // Past the right content edge the arrow jumps back to the left padding and
                    // starts a new sweep.
                    if (mRunningPos > getWidth() - getPaddingRight()) {
                        mRunningPos = getPaddingLeft();
                    }
                    LOGGER.info("mNextRunnable " + mRunningPos);
                    // Reposting from inside run keeps the chain going; it ends at the first tick
                    // that finds mRunning false.
                    postDelayed(mNextRunnable, mPostDelayDistance);
                    postInvalidate();
                }
            }
        }
    };

    public void start() {
        synchronized (this) {
            // The guard stops a second start from posting a second runnable while a chain is
            // already running.
            if (!mRunning) {
                mRunning = true;
                // Each start begins the sweep again from the view's left edge.
                mRunningPos = 0;
                LOGGER.info("mNextRunnable post delay");
                postDelayed(mNextRunnable, 100);
                postInvalidate();
            }
        }
    }

    /**
     * Clears the flag and drops the pending runnable, so a start right after begins a single
     * chain. The last frame stays drawn.
     */
    public void stop() {
        synchronized (this) {
            mRunning = false;
            removeCallbacks(mNextRunnable);
        }
    }
}
