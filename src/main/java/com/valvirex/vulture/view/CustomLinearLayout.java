/*
 * Stacks two children vertically inside a scrolling area, keeping the second at the bottom of the
 * visible height while the content is short and directly below the first once the content is
 * taller. The one-argument constructor places this view in a ScrollView inside a
 * CustomOutSideLinearLayout, the wrapper returned by getOuterLayout. The wrapper stores the height
 * it is offered as contentHeight, and this view's onMeasure and onLayout treat that value as the
 * visible height, so they depend on the wrapper being measured first in the same pass.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class CustomLinearLayout extends ViewGroup {
    /**
     * Created by both constructors; its contentHeight stays 0 until it is measured, and after that
     * it gives the minimum height and bottom line used here.
     */
    private CustomOutSideLinearLayout outerLayout;
    /**
     * Null after the two-argument constructor until setScrollView is called.
     */
    private ScrollView scrollView;
    // Android 7.0 及以上时第二个子视图的底部偏移
    private int layoutOffset = 0;

    public CustomLinearLayout(Context context) {
        // Only this constructor creates scrollView and wraps this view in outerLayout. onMeasure
        // and onLayout both read outerLayout.
        super(context);
        outerLayout = new CustomOutSideLinearLayout(context);
        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        outerLayout.addView(scrollView);
        scrollView.addView(this);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        outerLayout = new CustomOutSideLinearLayout(context);
    }

    /**
     * Sets match-parent layout params on the wrapper on every call before returning it.
     */
    public CustomOutSideLinearLayout getOuterLayout() {
        outerLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return outerLayout;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only a pair of children is handled; with any other count none is laid out.
        if (getChildCount() == 2) {
            // From API 24 the bottom-pinned child is raised by 25 px; the value is never set back
            // to 0.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                layoutOffset= 25;
            }
            View view1 = getChildAt(0);
            View view2 = getChildAt(1);
            int height1 = view1.getMeasuredHeight();
            int height2 = view2.getMeasuredHeight();
            int width = r - l;
            view1.layout(0, 0, width, height1);
            /**
             * 内容超出一屏时 View2 紧跟在 View1 下方，否则 View2 底部对齐
             */
            if(height1>outerLayout.getContentHeight()-height2)
                view2.layout(0,height1,width,height1+height2);
            else {
                // With contentHeight 800, a 300 px first child and a 100 px second child, 300 is
                // not above 700, so the second child spans 700 to 800, or 675 to 800 with the API
                // 24 offset; with a 750 px first child it spans 750 to 850 instead.
                view2.layout(0, outerLayout.getContentHeight() - height2-layoutOffset, width, outerLayout.getContentHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the full width as an upper bound and no height limit, so each
        // reports its natural height. Their sum is raised to at least contentHeight: children of
        // 300 and 100 in an 800 px wrapper give 800, so the view fills the visible area and
        // onLayout can pin the second child to its bottom.
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(
                MeasureSpec.makeMeasureSpec(
                        availableWidth, MeasureSpec.AT_MOST), // width just contrain to
                // available width
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));// height
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int childHeight = getChildAt(i).getMeasuredHeight();
            height += childHeight;
        }
        int h = outerLayout.getContentHeight();
        int childHeight = 0;
        if (getChildCount() == 2) {
            childHeight = getChildAt(1).getMeasuredHeight();
        }
        if (height < h) {
            height=h;
        }
        setMeasuredDimension(availableWidth, height);
    }

    public class CustomOutSideLinearLayout extends LinearLayout {
        /**
         * Height last offered to the wrapper by its parent; 0 before its first measure.
         */
        private int contentHeight;

        public CustomOutSideLinearLayout(Context context) {
            super(context);
        }

        public CustomOutSideLinearLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public int getContentHeight() {
            return contentHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
            int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Recorded before children are measured, so the inner layout measured in this same
            // pass already reads it (a first pass that read 0 left the pinned second child
            // outside the inner layout's height, cut off until another pass).
            contentHeight = availableHeight;
            measureChildren(
                    MeasureSpec.makeMeasureSpec(
                            availableWidth, MeasureSpec.AT_MOST), // width just contrain to
                    // available width
                    MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST));

            // The wrapper always takes the full size it is offered, whatever its children measure.
            setMeasuredDimension(availableWidth, availableHeight);
        }
    }

}
