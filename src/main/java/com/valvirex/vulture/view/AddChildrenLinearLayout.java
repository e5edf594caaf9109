/*
 * Stacks up to two children vertically as the scrolling content of a ScrollView that sits inside
 * an outer LinearLayout. The outer layout stores the height it is offered on each measure. This
 * view then measures its children with unlimited height and sums them. It reports either that
 * stored height or the sum plus headerHeight, so short content fills the outer area and long
 * content scrolls.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Function: 纵向排列子View并包裹在ScrollView中的定制布局 <br>
 *
 */
public class AddChildrenLinearLayout extends ViewGroup {

    /**
     * Takes the offered width and height as its own size whatever the spec mode, and keeps that
     * height for AddChildrenLinearLayout to use as its minimum.
     */
    public class CustomOutSideLinearLayout extends LinearLayout{
        private int outsideHeight;

        public CustomOutSideLinearLayout(Context context) {
            super(context);
        }

        public CustomOutSideLinearLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public int getOutsideHeight(){
            return outsideHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int sizewidth = MeasureSpec.getSize(widthMeasureSpec);
            int sizeheight = MeasureSpec.getSize(heightMeasureSpec);
            measureChildren(MeasureSpec.makeMeasureSpec(sizewidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(sizeheight, MeasureSpec.AT_MOST));
            outsideHeight = sizeheight;
            setMeasuredDimension(sizewidth, outsideHeight);
        }
    }

    private ScrollView scrollView;
    private CustomOutSideLinearLayout outsideLayout;
    private int headerHeight = 0;
    private boolean hasHeader = false;
    /**
     * Wires the chain outsideLayout, ScrollView, this view. This view now has the ScrollView as
     * parent, so adding it to another ViewGroup throws IllegalStateException, and the outer layout
     * is what goes into the hierarchy.
     */
    public AddChildrenLinearLayout(Context context) {
        super(context);
        outsideLayout = new CustomOutSideLinearLayout(context);
        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        outsideLayout.addView(scrollView);
        scrollView.addView(this);
    }

    /**
     * This constructor creates neither wrapper. getOutsideLayout depends on outsideLayout, which
     * only the one-argument constructor sets; without it onMeasure uses the children's height.
     */
    public AddChildrenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets MATCH_PARENT in both directions on each call before handing back the outer wrapper.
     */
    public CustomOutSideLinearLayout getOutsideLayout(){
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        outsideLayout.setLayoutParams(lp);
        return outsideLayout;
    }

    /**
     * Set when the screen shows its bottom bar: then onMeasure keeps headerHeight of extra room
     * below the children.
     */
    public void setHasBottomBar(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Only swaps the stored reference; it does not move this view into the given ScrollView.
     */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only one or two children are placed, each spanning the full width at its measured
        // height, so children of 120 and 80 px occupy 0–120 and 120–200; with zero or three or
        // more children nothing is laid out.
        if (getChildCount() == 2) {
            View child0 = getChildAt(0);
            View child1 = getChildAt(1);
            int child0Height = child0.getMeasuredHeight();
            int child1Height = child1.getMeasuredHeight();
            child0.layout(0, 0, r - l, child0Height);
            child1.layout(0, child0Height, r - l, child0Height + child1Height);
        }else if(getChildCount() == 1){
            View child0 = getChildAt(0);
            int child0Height = child0.getMeasuredHeight();
            child0.layout(0, 0, r - l, child0Height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);

        // An unspecified height lets each child report its full natural height, which is what
        // makes the content scrollable.
        measureChildren(MeasureSpec.makeMeasureSpec(specWidthSize,MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int totalHeight = 0;
        for (int x = 0; x < getChildCount(); x++) {
            View child = getChildAt(x);
            totalHeight += child.getMeasuredHeight();
        }
        // Read once: the second child of the first child, which must be a LinearLayout. Any
        // failure is swallowed, leaving 0 so the next measure tries again.
        if(hasHeader && headerHeight == 0){
            try{
                headerHeight = ((android.widget.LinearLayout)getChildAt(0)).getChildAt(1).getMeasuredHeight();
            }catch (Exception e){

            }
        }

        // Example: outer 1000, header 100 and children 600 give 900 > 600, so 1000; children of
        // 950 give 950 + 100 = 1050. Without the outer layout the height is the children plus
        // headerHeight.
        int outsideHeight = outsideLayout != null ? outsideLayout.getOutsideHeight() : 0;
        // fill at least the outer layout's height, otherwise leave room for the header
        setMeasuredDimension(
                specWidthSize,
                outsideHeight - headerHeight> totalHeight ? outsideHeight : totalHeight + headerHeight
        );
    }

}
