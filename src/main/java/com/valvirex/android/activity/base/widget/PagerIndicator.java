/*
 * Draws one horizontal line per page of a bound ViewPager, painting the current page's line with
 * the selected paint and every other line with the unselected paint. setViewPager or bindViewPager
 * must run first: it registers this view as the pager's page-change listener, so onPageSelected
 * keeps currentPage in sync, and the three page callbacks are forwarded to an optional outer
 * listener. Width is measured from the adapter's page count, line width and gap, and height from
 * the stroke width. Touches either drag the pager through fake drags or, without a drag, tap the
 * left or right third to step one page. currentPage survives state saving through SavedState.
 */
package com.valvirex.android.activity.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.valvirex.android.Styleable;
import com.eldeza.xiaodu.R;

/**
 * Line-style page indicator that follows a bound ViewPager.
 */
@SuppressLint("FloatMath")
public class PagerIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Means no pointer is tracked; it is the initial value and is set again when a gesture ends
     * without a tap returning early.
     */
    private static final int INVALID_POINTER_ID = -1;

    /**
     * Scaled paging touch slop in pixels; horizontal travel beyond it turns a gesture into a drag.
     */
    private int touchSlop;

    /**
     * Optional outer listener that receives every page callback forwarded from the pager, since
     * this view occupies the pager's own listener slot.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * setStrokeWidth gives both paints the same stroke width, so only their colors differ.
     */
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * When true, onDraw centers the row of lines in the padded width; otherwise the row starts at
     * the left padding.
     */
    private boolean centered;
    /**
     * Length of each page line in pixels; gapWidth is the space between neighbouring lines.
     */
    private float lineWidth;
    private float gapWidth;

    /**
     * Index of the line drawn as selected; set by onPageSelected, setCurrentPage and state
     * restore, and pulled back by onDraw when pages were removed.
     */
    private int currentPage;
    /**
     * True once the current gesture has moved past touchSlop; cleared when the gesture ends.
     */
    private boolean dragging;
    private ViewPager viewPager;
    /**
     * X of the tracked pointer at the last update; fake-drag deltas are measured from it.
     */
    private float lastMotionX = -1;
    private int activePointerId = INVALID_POINTER_ID;

    /**
     * Passes null attributes, so every value comes from the resource defaults.
     */
    public PagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * In edit mode the constructor returns early, leaving sizes, colors and touchSlop at their
     * field defaults, which is enough for the layout editor.
     */
    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        // These resource values are used whenever the matching styled attribute is absent.
        Resources r = getResources();
        int defaultSelectedColor = r.getColor(R.color.default_indicator_selected_color);
        int defaultUnselectedColor = r.getColor(R.color.default_indicator_unselected_color);
        float defaultLineWidth = r.getDimension(R.dimen.default_indicator_line_width);
        float defaultGapWidth = r.getDimension(R.dimen.default_indicator_gap_width);
        float defaultStrokeWidth = r.getDimension(R.dimen.default_indicator_stroke_width);
        boolean defaultCentered = r.getBoolean(R.bool.default_indicator_centered);

        // Each numeric index selects an entry of Styleable.PagerIndicator; the value read fills
        // the field or paint named on the same line and falls back to the resource default.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PagerIndicator);
        centered = a.getBoolean(1, defaultCentered);
        lineWidth = a.getDimension(4, defaultLineWidth);
        gapWidth = a.getDimension(6, defaultGapWidth);
        // Applies one width to both paints, so selected and unselected lines are equally thick.
        setStrokeWidth(a.getDimension(5, defaultStrokeWidth));
        unselectedPaint.setColor(a.getColor(2, defaultUnselectedColor));
        selectedPaint.setColor(a.getColor(3, defaultSelectedColor));
        // Round caps end each line in a half-circle, which extends it past dx1 and dx2 by half the
        // stroke width.
        selectedPaint.setStrokeJoin(Paint.Join.ROUND);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
        unselectedPaint.setStrokeJoin(Paint.Join.ROUND);
        unselectedPaint.setStrokeCap(Paint.Cap.ROUND);

        // The background attribute is optional; without it the view keeps the background the base
        // constructor set.
        Drawable background = a.getDrawable(0);
        if ( background != null ) {
            setBackgroundDrawable(background);
        }
        // Recycled only after the last read above.
        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging slop, not the plain touch slop, decides when movement counts as a drag.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    /**
     * Same setup as the two-argument constructor, except that defStyle goes to
     * obtainStyledAttributes so a style can supply attribute values.
     */
    public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            return;
        }
        Resources r = getResources();
        int defaultSelectedColor = r.getColor(R.color.default_indicator_selected_color);
        int defaultUnselectedColor = r.getColor(R.color.default_indicator_unselected_color);
        float defaultLineWidth = r.getDimension(R.dimen.default_indicator_line_width);
        float defaultGapWidth = r.getDimension(R.dimen.default_indicator_gap_width);
        float defaultStrokeWidth = r.getDimension(R.dimen.default_indicator_stroke_width);
        boolean defaultCentered = r.getBoolean(R.bool.default_indicator_centered);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PagerIndicator, defStyle, 0);
        centered = a.getBoolean(1, defaultCentered);
        lineWidth = a.getDimension(4, defaultLineWidth);
        gapWidth = a.getDimension(6, defaultGapWidth);
        setStrokeWidth(a.getDimension(5, defaultStrokeWidth));
        unselectedPaint.setColor(a.getColor(2, defaultUnselectedColor));
        selectedPaint.setColor(a.getColor(3, defaultSelectedColor));
        selectedPaint.setStrokeJoin(Paint.Join.ROUND);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
        unselectedPaint.setStrokeJoin(Paint.Join.ROUND);
        unselectedPaint.setStrokeCap(Paint.Cap.ROUND);

        Drawable background = a.getDrawable(0);
        if ( background != null ) {
            setBackgroundDrawable(background);
        }
        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    /**
     * Uses the spec size under EXACTLY; otherwise the stroke width plus vertical padding, capped
     * at the spec size under AT_MOST. Stroke 4.5 with padding 2 and 2 gives 8.5, rounded up to 9.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        float result;

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = selectedPaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom();
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }

        return (int) Math.ceil(result);
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        float result;
        if (mode == MeasureSpec.EXACTLY || viewPager == null) {
            result = size;
        } else {
            // The adapter is non-null here because setViewPager refuses a pager without one.
            int count = this.viewPager.getAdapter().getCount();
            result = getPaddingLeft() + getPaddingRight() + (count * lineWidth);
            result += (count - 1) * gapWidth;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return (int) Math.ceil(result);
    }

    public float getGapWidth() {
        return gapWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getSelectedColor() {
        return selectedPaint.getColor();
    }

    public float getStrokeWidth() {
        return selectedPaint.getStrokeWidth();
    }

    public int getUnselectedColor() {
        return unselectedPaint.getColor();
    }

    public boolean isCentered() {
        return centered;
    }

    /**
     * Only invalidates and does not request a new measure, so a changed page count does not resize
     * the view through this call.
     */
    public void redraw() {
        invalidate();
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /**
     * Throws IllegalStateException without a bound pager. Moves the pager first, then records the
     * page and redraws; because this view is the pager's listener, setCurrentItem may also deliver
     * onPageSelected for the same page.
     */
    public void setCurrentPage(int page) {
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        this.viewPager.setCurrentItem(page);
        this.currentPage = page;
        invalidate();
    }

    public void setGapWidth(float gapWidth) {
        this.gapWidth = gapWidth;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /**
     * The listener set here receives forwarded pager callbacks; registering it on the pager
     * directly would replace this indicator's own registration.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setSelectedColor(int selectedColor) {
        selectedPaint.setColor(selectedColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ( viewPager == null ) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // A single page or an empty adapter draws no lines at all.
        if (count <= 1) {
            return;
        }

        // Make sure we're on a page that still exists
        if (currentPage >= count) {
            // When pages were removed and currentPage is past the end, this moves to the last page
            // and skips this frame; setCurrentPage's invalidate draws the corrected state on the
            // next pass.
            setCurrentPage(count - 1);
            return;
        }

        float lineWidthAndGap = lineWidth + gapWidth;
        float indicatorWidth = (count * lineWidthAndGap) - gapWidth;
        float paddingTop = getPaddingTop();
        float paddingLeft = getPaddingLeft();
        float paddingRight = getPaddingRight();
        // Lines sit at the vertical middle of the padded area.
        float verticalOffset = paddingTop + ((getHeight() - paddingTop - getPaddingBottom()) / 2.0f);
        float horizontalOffset = paddingLeft;
        if (this.centered) {
            // Centering shifts the start by half the free space: a padded width of 200 and an
            // indicator of 55 give 100-27.5 = 72.5 past the left padding.
            horizontalOffset += ((getWidth() - paddingLeft - paddingRight) / 2.0f) - (indicatorWidth / 2.0f);
        }

        // Only paint the current page as selected
        for (int iLoop = 0; iLoop < count; iLoop++) {
            // Line i starts i full steps in; in the example above, page 2 starts at 72.5 + 30 and
            // ends 10 pixels later.
            float dx1 = horizontalOffset + (iLoop * lineWidthAndGap);
            float dx2 = dx1 + lineWidth;
            canvas.drawLine(dx1, verticalOffset, dx2, verticalOffset, iLoop == currentPage ? selectedPaint : unselectedPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));

    }

    /**
     * Pure forwarding; scroll state and offsets do not change the drawing, because only
     * onPageSelected updates currentPage.
     */
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Updates the selection and marks the view for redraw before the outer listener hears of the
     * change.
     */
    public void onPageSelected(int position) {
        this.currentPage = position;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected( position);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState built by onSaveInstanceState and throws otherwise.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        currentPage = ss.currentPage;

        // Re-measures and redraws with the restored page; the bound pager itself is not moved
        // here.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.currentPage = currentPage;
        return ss;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base handler sees the event first; when it consumes the event nothing below runs.
        if (super.onTouchEvent(ev)) {
            return true;
        }
        // Without a pager, or with no pages, the event is left unconsumed.
        if ((viewPager == null) || (viewPager.getAdapter().getCount() == 0)) {
            return false;
        }

        final int action = ev.getAction();
        switch (action & MotionEventCompat.ACTION_MASK) {
            // A gesture starts by tracking the first pointer and its X.
            case MotionEvent.ACTION_DOWN: {
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                lastMotionX = ev.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The tracked pointer is looked up by id because its index can change as other
                // fingers go down or up.
                float x = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
                float deltaX = x - lastMotionX;
                // Travel under touchSlop is ignored until exceeded once; after that every move is
                // applied, however small. With slop 16, a delta of 10 does nothing, while a later
                // 20 measured from the same start begins the drag.
                if (!dragging && Math.abs(deltaX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // lastMotionX advances only while dragging, so before the drag starts deltaX
                    // is the total travel since ACTION_DOWN.
                    lastMotionX = x;
                    if ( !viewPager.isFakeDragging() ) {
                        // If the pager refuses to start a fake drag, for example during a real
                        // drag, this move is dropped.
                        if (!viewPager.beginFakeDrag() ) {
                            break;
                        }
                    }
                    // Shifts the pager by the pointer's pixel delta, so the pages follow the
                    // finger on the indicator.
                    viewPager.fakeDragBy(deltaX);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A gesture that never passed touchSlop counts as a tap: left of width/3 goes back
                // one page, right of 2*width/3 forward one, and the middle third does nothing.
                // With width 300 and currentPage 2, a tap at x 80 selects page 1.
                if ( !dragging ) {
                    int count = viewPager.getAdapter().getCount();
                    int width = getWidth();
                    float halfWidth = (float) width / 2f;
                    float sixthWidth = (float) width / 6f;
                    if (currentPage > 0 && ev.getX() < halfWidth - sixthWidth) {
                        // A cancel in a tap zone is consumed without changing pages.
                        if (action != MotionEvent.ACTION_CANCEL) {
                            viewPager.setCurrentItem(currentPage - 1);
                        }
                        // Returning here skips the reset below; dragging is already false, and the
                        // pointer id is replaced at the next ACTION_DOWN.
                        return true;
                    } else if (currentPage < count - 1 && ev.getX() > halfWidth + sixthWidth) {
                        if (action != MotionEvent.ACTION_CANCEL ) {
                            viewPager.setCurrentItem(currentPage + 1);
                        }
                        return true;
                    }
                }
                // Any other gesture end clears the drag state and ends a fake drag so the pager
                // settles on a page.
                dragging = false;
                activePointerId = INVALID_POINTER_ID;
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
                break;
            }
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                // A new finger takes over tracking, and lastMotionX jumps to its X so the switch
                // adds no delta.
                int index = MotionEventCompat.getActionIndex(ev);
                lastMotionX = MotionEventCompat.getX(ev, index);
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP: {
                int pointerIndex = MotionEventCompat.getActionIndex(ev);
                int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                // If the tracked finger lifted, tracking moves to index 1 or 0, whichever is not
                // lifting, and lastMotionX is reset from that pointer so no jump is applied.
                if (pointerId == activePointerId ) {
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
                int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                lastMotionX = MotionEventCompat.getX(ev, activePointerIndex);
                break;
            }
        }

        // Every event that gets this far is consumed, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }


    /**
     * The stroke width also sets the measured height, but only invalidate is called, so the height
     * changes on the next layout pass.
     */
    public void setStrokeWidth(float strokeWidth) {
        selectedPaint.setStrokeWidth(strokeWidth);
        unselectedPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setUnselectedColor(int unselectedColor) {
        unselectedPaint.setColor(unselectedColor);
        invalidate();
    }

    /**
     * Rebinding the same pager returns at once. The old pager loses its listener before the new
     * one is checked, so a new pager without an adapter throws after the old binding is already
     * cleared.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager == viewPager) {
            return;
        }
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(null);
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        this.viewPager = viewPager;
        // Takes the pager's single page-change listener slot and replaces anything registered
        // there, which is why outer listeners go through setOnPageChangeListener on this view.
        this.viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    /**
     * Binds first, because setCurrentPage throws without a pager, and then moves the pager to
     * initPage.
     */
    public void bindViewPager(ViewPager pager, int initPage) {
        setViewPager(pager);
        setCurrentPage(initPage);
    }

    /**
     * Parcels the base view state followed by currentPage as one int; the Parcel constructor must
     * read in the same order that writeToParcel writes.
     */
    static class SavedState extends BaseSavedState {

        int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        /**
         * Parcelable needs this static CREATOR, which here is a SavedStateCreator.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
