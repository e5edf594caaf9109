package com.valvirex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ExpandGridView extends GridView {

    private static final int Blank_POSITION = -1;

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        this.mTouchBlankPosListener = listener;
    }

    public interface OnTouchBlankPositionListener {
        boolean onTouchBlankPosition();
    }

    /**
     * Measures with a practically unbounded AT_MOST height so that all rows are laid out.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits, so the size must fit in the remaining 30.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchBlankPosListener != null) {
            // While disabled, the event is consumed only if the view is clickable or
            // long-clickable, and the listener is never called.
            if (!isEnabled()) {
                return isClickable() || isLongClickable();
            }
            // With a listener set, an ACTION_UP on blank space (no item under it) goes to the
            // listener and not to super; every other event, an item tap's included, reaches super.
            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && pointToPosition((int) event.getX(), (int) event.getY()) == Blank_POSITION)
                return mTouchBlankPosListener.onTouchBlankPosition();
        }
        return super.onTouchEvent(event);
    }

    private OnTouchBlankPositionListener mTouchBlankPosListener;
}
