/*
 * A vertical picker: setItems fills a LinearLayout with one TextView per item between a blank
 * leading and trailing row, and each row spans two itemHeights of scroll. The view is fixed at six
 * itemHeights tall, so three rows show, and the background draws a band around the middle one.
 * Scrolling turns the scroll offset into the selected index and highlights that row. When a touch
 * ends, a polling runnable waits for scrolling to stop and then snaps to the nearest row. setItems
 * must run before any scroll or selection read, because container and items start null.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvirex.android.StyleResources;
import com.eldeza.xiaodu.R;

import java.util.List;
import java.util.logging.Logger;

public class PickerView extends ScrollView {

    private static final Logger LOG = Logger.getLogger("PickerView");

    private Context context;
    private List<String> items;

    int measuredWidth;
    int measuredHeight;

    int itemHeight;
    private float textSize;
    private float viewHeight;

    private LinearLayout container;
    Paint paint;

    private int position;
    private int previousPosition = -1;

    private int lastScrollY;

    private float density;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        setOverScrollMode(OVER_SCROLL_NEVER);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleResources.Styleable.PickerView, defStyle, 0);
        try {
            density = getResources().getDisplayMetrics().density;
            // The dimension comes back in pixels (default 10) and is divided by density, then
            // later applied as an SP size; for example a 20px attribute at density 2 gives
            // textSize 10.
            textSize = styledAttrs.getDimension(2, 10) / density;
            // With density 2 and textSize 10 this gives itemHeight 30 pixels, the unit every
            // scroll stride and margin below is built from.
            itemHeight = (int) ((1 + density) * textSize);
            LOG.info("mTextSize=" + textSize + ", mDensity=" + density);
            // Each row takes 2 * itemHeight once margins are added, so six itemHeights show
            // exactly three rows with the selected one in the middle.
            viewHeight = itemHeight * 6;
        } finally {
            styledAttrs.recycle();
        }
    }

    private void rebuildItems(int position) {
        if (container != null) {
            this.removeView(container);
        }
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        this.addView(container);
        // The blank leading row lets the first real item sit in the middle slot when the scroll
        // offset is 0.
        container.addView(createItemView(""));
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            container.addView(createItemView(item + ""));
        }
        container.addView(createItemView(""));

        // The lines and rectangle sit at the view centre plus and minus itemHeight, which frames
        // the middle row's 2 * itemHeight slot; paint is read when drawing happens, so it uses the
        // Paint assigned below.
        this.setBackground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawLine(measuredWidth * .1f, measuredHeight / 2 - itemHeight,
                        measuredWidth * .9f, measuredHeight / 2 - itemHeight, paint);
                canvas.drawLine(measuredWidth * .1f, measuredHeight / 2 + itemHeight,
                        measuredWidth * .9f, measuredHeight / 2 + itemHeight, paint);
                canvas.drawRect(0, measuredHeight / 2 - itemHeight, measuredWidth, measuredHeight / 2 + itemHeight, paint);
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return 0;
            }
        });

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.color_fa8224));

        setPosition(position);
    }

    private TextView createItemView(String string) {
        TextView itemView = new TextView(context);
        itemView.setText(string);
        itemView.setTextColor(getResources().getColor(android.R.color.darker_gray));
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        // Half-height margins above and below make each row's stride exactly 2 * itemHeight, which
        // onScrollChanged, the snap logic and setPosition all depend on.
        params.bottomMargin = itemHeight / 2;
        params.topMargin = itemHeight / 2;
        itemView.setLayoutParams(params);
        return itemView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In AT_MOST or UNSPECIFIED mode the width is taken from viewHeight; in EXACTLY mode the
        // given size is used.
        measuredWidth = resolveMeasuredSize(widthMeasureSpec);
        // The height ignores the parent's spec and is always six itemHeights.
        measuredHeight = (int) viewHeight;
        setMeasuredDimension(measuredWidth, (int) viewHeight);
    }

    private int resolveMeasuredSize(int measureSpec) {
        int measuredSize;
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                measuredSize = (int) viewHeight;
                break;
            default:
                measuredSize = MeasureSpec.getSize(measureSpec);
                break;
        }
        return measuredSize;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Adding itemHeight before dividing rounds to the nearest row; with itemHeight 30, an
        // offset of 29 gives 59 / 60 = 0 and an offset of 30 gives 60 / 60 = 1.
        position = (itemHeight + t) / (itemHeight * 2);
        if (previousPosition != position) {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView textView = (TextView) container.getChildAt(i);
                // The child index is offset by one because child 0 is the blank leading row.
                if (position + 1 == i) {
                    textView.setTextColor(getResources().getColor(android.R.color.white));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 2);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
            }
        }
        previousPosition = position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            // After 30 ms the runnable compares the stored offset with the current one, and it
            // reposts itself until two readings match, meaning the scroll has settled.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lastScrollY == getScrollY()) {
                        int target;
                        // With itemHeight 30, an offset of 100 leaves rest 40, which is over half
                        // a stride, so the target is 100 - 40 + 60 = 120; an offset of 80 leaves
                        // rest 20 and snaps back to 60.
                        int rest = lastScrollY % (itemHeight * 2);
                        if (rest > itemHeight) {
                            target = lastScrollY - rest + itemHeight * 2;
                            smoothScrollTo(0, target);
                        } else {
                            target = lastScrollY - rest;
                            smoothScrollTo(0, target);
                        }
                    } else {
                        lastScrollY = getScrollY();
                        post(this);
                    }
                }
            }, 30);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // Dividing the velocity by 3 shortens flings so rows pass more slowly.
        super.fling(velocityY / 3);
    }

    public void setItems(List<String> items, int position) {
        this.items = items;
        rebuildItems(position);
    }

    public void setPosition(int position) {
        LOG.info("setPosition=" + position);
        this.position = position;
        // Offset 1 still maps to row 0, and unlike scrollTo(0, 0) on a view already at 0 it is a
        // change, so onScrollChanged runs and highlights the first item.
        if (position == 0) {
            // Scrolling is posted so it runs after the rebuilt children have been laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, 1);
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, PickerView.this.position * (itemHeight * 2));
                }
            });
        }
    }

    public int getPosition() {
        return position;
    }

    public String getSelectedItem() {
        // position is the index into items, so the blank padding rows are never returned.
        return items.get(position);
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * (context.getResources().getDisplayMetrics().density) + .5f);
    }
}
