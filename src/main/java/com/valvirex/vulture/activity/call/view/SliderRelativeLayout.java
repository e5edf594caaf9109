/*
 * A slide-to-trigger control: a button inside this layout is dragged to the right. Releasing it
 * past 70% of its travel calls the trigger listener; otherwise it animates back to the start. The
 * button and the color background are found in a runnable posted after inflation. Only the
 * AttributeSet constructor posts it, so touches are handled only after that runnable has run.
 * Widths are measured and cached on the first move, and resetPosition depends on them having been
 * measured.
 */
package com.valvirex.vulture.activity.call.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

/**
 * 滑动解锁布局.
 */
public class SliderRelativeLayout extends RelativeLayout {
    /** 当前布局宽度 */
    private int initWidth = 0;
    /** 滑块宽度 */
    private int slideWidth = 0;
    private ImageButton slideView;
    private View scrollColorBg;
    /**
     * True from press through moves until release or cancel; isSliding exposes it.
     */
    private boolean mIsSlide = false;

    /** 监听用户行为 */
    public interface OnTriggerListener {
        void onTrigger(SliderRelativeLayout v);
    }

    /** DOWN事件x坐标 */
    private int mEventInitX;
    /** 滑动距离 */
    private int mScrollWidth;
    private OnTriggerListener mOnTriggerListener;
    private Logger LOGGER = Logger.getLogger("SliderRelativeLayout");

    public SliderRelativeLayout(Context context) {
        super(context);
    }

    public SliderRelativeLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    /**
     * Consumes every event while enabled so the button keeps the gesture. When the control is
     * disabled, the event is left for others to handle.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            if (!isEnabled()) {
                return false;
            }
            switch (action) {
            case MotionEvent.ACTION_DOWN:
            // A second finger going down restarts the drag origin and distance, just as a first
            // press does.
            case MotionEvent.ACTION_POINTER_DOWN:
                handleDown(event);
                mIsSlide = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                LOGGER.info("handle up up");
                handleUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                mIsSlide = true;
                break;
            // Cancel is treated like a release, so an interrupted drag still triggers if it had
            // passed the threshold.
            case MotionEvent.ACTION_CANCEL:
                LOGGER.info("handle up cancel");
                handleUp(event);
                break;

            }
            postInvalidate();
            return true;
        }
    };

    private void handleDown(MotionEvent event) {
        // 当前点击位置--落点
        mEventInitX = (int) event.getRawX();
        // 背景恢复0
        mScrollWidth = 0;
        updateColorBg(0);
    }

    private void handleMove(MotionEvent event) {
        // Stops parent scroll containers from taking over the gesture once the button starts
        // moving.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Widths are read once, at the first move after layout. Later size changes are not picked
        // up.
        if (initWidth == 0) {
            // 获取父容器 view 宽度
            initWidth = getWidth();
        }
        if (slideWidth == 0) {
            slideWidth = slideView.getWidth();
        }
        // 偏移量
        int delta = (int) event.getRawX() - mEventInitX;
        // 大于最大值(整体宽度-滑块宽度)
        if (delta > initWidth - slideWidth) {
            delta = initWidth - slideWidth;
        }
        // 最小值0
        if (delta < 0) {
            delta = 0;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slideView
                .getLayoutParams();
        // 偏移移动距离
        lp.leftMargin = delta;
        // Passes the fraction of travel covered, for example 250 / 500 = 0.5.
        updateColorBg(delta / (float) (initWidth - slideWidth));
        // 重新布置
        requestLayout();
        mScrollWidth = delta;
    }

    private void handleUp(MotionEvent event) {
        mIsSlide = false;
        // 达到解锁条件
        if (mScrollWidth > (initWidth - slideWidth) * 0.7) {
            LOGGER.info("mScrollWith" + String.valueOf(mScrollWidth));
            LOGGER.info("initWidth-slideWidth"
                    + String.valueOf(initWidth - slideWidth));
            // On success the button stays where it was dropped; resetPosition brings it back
            // later.
            unlockSuccess();
        } else {
            resetControls(true);
            mEventInitX = 0;
        }
    }

    /**
     * 获取界面上的控件资源
     */
    private void init() {
        post(new Runnable() {
            @Override
            public void run() {
                slideView = (ImageButton) findViewById(R.id.scroll_talk_btn);
                slideView.setOnTouchListener(touchListener);
                scrollColorBg = findViewById(R.id.scroll_color_bg);
            }
        });
    }

    private ValueAnimator animLeftMoveAnimator;

    /**
     * 重新布置
     * <br>autoreset--是否使用回弹动画
     */
    private void resetControls(final boolean autoreset) {
        // Needs slideView, so it can only run after the lookup posted by init.
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slideView
                .getLayoutParams();
        if (autoreset) {
            // Animates leftMargin back to 0 over 300 ms, updating the background and relaying out
            // on each frame.
            animLeftMoveAnimator = ValueAnimator.ofInt(lp.leftMargin, 0)
                    .setDuration(300);
            animLeftMoveAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int leftMargin = (Integer) animation
                                    .getAnimatedValue();
                            lp.leftMargin = leftMargin;
                            updateColorBg(lp.leftMargin
                                    / (float) (initWidth - slideWidth));
                            requestLayout();
                        }
                    });
            animLeftMoveAnimator.start();
        } else {
            lp.leftMargin = 0;
            updateColorBg(0);
            requestLayout();
        }

    }


    /**
     * 滑动解锁成功,调用外部监听器方法
     */
    private void unlockSuccess() {
        if (mOnTriggerListener != null) {
            LOGGER.info("unlock-success");
            mOnTriggerListener.onTrigger(this);
        }
    }

    private void updateColorBg(float popoutFactor) {
    }

    public boolean isSliding() {
        return mIsSlide;
    }

    /**
     * 延迟重置滑块位置
     */
    public void resetPosition() {
        // Before any move the width is unmeasured and the button has never left position 0, so no
        // reset is scheduled. Otherwise it snaps back after one second with no animation.
        if (initWidth > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetControls(false);
                }
            }, 1000);

        }
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        mOnTriggerListener = listener;
    }
}
