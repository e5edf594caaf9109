/*
 * Lays out children in a centred grid of equal cells and animates a zoom on one child. onMeasure
 * sizes every cell to the largest child and works out the offsets that centre the grid, and
 * onLayout then places child i at row i/columns, column i%columns. applyChanges adds and removes
 * children in a fixed order. focusChild moves and scales one child toward the centre while pushing
 * the others outward, storing each offset in animStates so that a later resetAnimations call can
 * play them back.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoGridView extends ViewGroup {

    /**
     * Length in milliseconds of every focus and reset animation.
     */
    private static final int animDuration = 250;

    private int columns = 3;
    private int maxRows = 2;
    private int verticalSpacing = 0;
    private int horizontalSpacing = 0;
    /**
     * Cell size shared by every child, set in onMeasure to the largest measured child width and
     * height and read by onLayout and the animations.
     */
    private int childWidth = 0;
    private int childHeight = 0;
    /**
     * Left and top of the grid so it sits centred in the view; half the spare space, negative when
     * the grid is larger than the view.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * When true, a grid with fewer children than columns, or fewer rows than maxRows, is sized to
     * its content for centring; when false the full columns by maxRows block is used.
     */
    private boolean autoSize = true;

    /**
     * Per-child translation recorded by focusChild and reversed by resetAnimations; the scaled
     * flag marks the focused child.
     */
    private Map<View, ChildAnimState> animStates;
    private static final Interpolator interpolator = new DecelerateInterpolator();

    public enum ChangeType { MOVE, ADD, REMOVE }
    /**
     * One add, remove or move request for applyChanges; index is the insertion position for ADD
     * and the secondary sort key.
     */
    public static class ChildChange {

        public ChangeType type;
        public View view;
        public int index;
        public int level;

        public ChildChange(ChangeType type, View view) {
            this.type = type;
            this.view = view;
        }

        public ChildChange(ChangeType type, View view, int index) {
            this.type = type;
            this.view = view;
            this.index = index;
        }

        public ChildChange(ChangeType type, View view, int index, int level) {
            this.type = type;
            this.view = view;
            this.index = index;
            this.level = level;
        }

    }

    private static class ChildAnimState {
        public int dx;
        public int dy;
        public boolean scaled = false;
        public ChildAnimState(int dx, int dy) {
            this.dx = dx; this.dy = dy;
        }
        public ChildAnimState(int dx, int dy, boolean scaled) {
            this.dx = dx; this.dy = dy; this.scaled = scaled;
        }
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    public AutoGridView(Context context) {
        super(context);
        animStates = new HashMap<View, ChildAnimState>();
    }

    public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        animStates = new HashMap<View, ChildAnimState>();

        // attribute indices: columns, maxRows, verticalSpacing, horizontalSpacing
        TypedArray styles = context.obtainStyledAttributes(attrs, com.valvirex.android.StyleResources.styleable.AutoGridView);
        // Absent attributes keep the field defaults of 3 columns and 2 rows; spacing falls back to
        // 0.
        columns = styles.getInteger(0, columns);
        maxRows = styles.getInteger(1, maxRows);
        verticalSpacing = styles.getDimensionPixelSize(2, 0);
        horizontalSpacing = styles.getDimensionPixelSize(3, 0);
        styles.recycle();
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int suggestedWidth = getSuggestedMinimumWidth();
        int suggestedHeight = getSuggestedMinimumHeight();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();

        if (childCount>0) {
            // Reset so the maxima below reflect only the current children.
            childWidth = 0;
            childHeight = 0;
            for (int i=0; i<childCount; i++) {
                View child = getChildAt(i);

                // Mode 0 is MeasureSpec.UNSPECIFIED, so each child reports its natural size with
                // no limit from this grid.
                child.measure(MeasureSpec.makeMeasureSpec(0, 0),MeasureSpec.makeMeasureSpec(0, 0));
                childWidth = Math.max(childWidth, child.getMeasuredWidth());
                childHeight = Math.max(childHeight, child.getMeasuredHeight());
            }

            // Example: 2 children and 3 columns give 2 columns with autoSize on, 3 with it off.
            int widthColumns = (childCount < columns && autoSize)?
                    childCount:
                    columns;

            // Ceiling division: 7 children in 3 columns need 3 rows.
            int heightRows = ((childCount % columns) == 0)?
                    (childCount/columns):
                    ((childCount/columns)+1);
            // Rows are capped at maxRows, and without autoSize always equal maxRows; onLayout
            // still places children past that row count below the centred block.
            heightRows = (heightRows < maxRows && autoSize)? heightRows: maxRows;

            // Example: cells 200 wide, 3 columns and spacing 10 give 620.
            suggestedWidth = childWidth*widthColumns+horizontalSpacing*(widthColumns-1);
            suggestedHeight = childHeight*heightRows+verticalSpacing*(heightRows-1);
        }

        // With no children the suggested minimum size is centred instead. Example: a 1000-wide
        // view and a 620-wide grid give offsetX 190.
        offsetX = (width-suggestedWidth)>>1;
        offsetY = (height-suggestedHeight)>>1;

        // The view takes the spec sizes whatever their mode; the grid is centred inside them by
        // the offsets.
        setMeasuredDimension(width, height);
    }

    public void applyChanges(List<ChildChange> changes) {
        // Sorts the caller's list in place by enum order MOVE, ADD, REMOVE, then ascending index,
        // so adds go in from the lowest index upward before any removal.
        Collections.sort(changes, new Comparator() {
            @Override
            public int compare(Object x, Object y) {
                return compareChanges((ChildChange)x,(ChildChange)y);
            }
            public int compareChanges(ChildChange a, ChildChange b) {
                return (a.type.compareTo(b.type)!=0)? a.type.compareTo(b.type): a.index-b.index;
            }
        });

        for (int i=0; i<changes.size(); i++) {
            ChildChange change = changes.get(i);
            // Only ADD and REMOVE change the children; MOVE entries pass through untouched.
            switch (change.type) {
                case ADD:
                    addView(change.view, change.index);
                    break;
                case REMOVE:
                    removeView(change.view);
                    break;
            }
        }

        invalidate();
    }

    @Override
    protected void onLayout(boolean anim, int left, int top, int right, int bottom) {
        // Position comes only from the child index, so after adds or removes the remaining
        // children close up in order.
        for (int i=0; i<getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i/columns;
            int l = i%columns;

            // Example: 3 columns, cell 200x100, spacing 10 both ways; index 4 is row 1, column 1,
            // at left 210+offsetX and top 110+offsetY.
            int childLeft = l*(childWidth +horizontalSpacing)+ offsetX;
            int childTop = row*(childHeight +verticalSpacing)+ offsetY;
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    public void focusChild(View focusedChild, Animation.AnimationListener listener) {
        float scaleFactor = 1.6f;
        // Clearing first drops any state left by an earlier focus that was not reset.
        animStates.clear();

        // Top-left a cell would need to sit centred in the view.
        int focusedDx = (getWidth() - childWidth)>>1;
        int focusedDy = (getHeight() - childHeight)>>1;
        int focusedOriginalX = focusedChild.getLeft();
        int focusedOriginalY = focusedChild.getTop();
        // Distance from the child's position to that centred spot, divided by the 1.6 scale
        // applied in the same set. Example: view 1000 wide, cell 200, child at left 0: centred
        // left 400, dx 250.
        focusedDx = (int)((focusedDx - focusedOriginalX)/scaleFactor);
        focusedDy = (int)((focusedDy - focusedOriginalY)/scaleFactor);

        AnimationSet animSet = new AnimationSet(true);
        animSet.setDuration(animDuration);
        animSet.setInterpolator(interpolator);
        animSet.setAnimationListener(listener);
        // Fill after keeps the child drawn at its animated end, since its layout position never
        // changes.
        animSet.setFillEnabled(true);
        animSet.setFillAfter(true);

        TranslateAnimation translation = new TranslateAnimation(0,focusedDx,0,focusedDy);
        ScaleAnimation scale = new ScaleAnimation(1,scaleFactor,1,scaleFactor,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animSet.addAnimation(translation);
        animSet.addAnimation(scale);

        focusedChild.startAnimation(animSet);
        animStates.put(focusedChild, new ChildAnimState(focusedDx,focusedDy, true));
        // Moving other children away
        float scaleX0 = (float)(childWidth +focusedOriginalX)/(childWidth +horizontalSpacing);
        float scaleX1 = (float)(getWidth()-1-focusedOriginalX)/(childWidth +horizontalSpacing);
        float scaleY0 = (float)(childHeight +focusedOriginalY)/(childHeight +verticalSpacing);
        float scaleY1 = (float)(getHeight()-1-focusedOriginalY)/(childHeight +verticalSpacing);
        for (int i=0; i<getChildCount(); i++) {
            View otherChild = getChildAt(i);
            if (otherChild==focusedChild) continue;
            int originalX = otherChild.getLeft();
            int originalY = otherChild.getTop();
            // Children in the same column or row as the focused one keep that coordinate.
            int newLeft = (originalX<focusedOriginalX)?
                    (int)((originalX-focusedOriginalX)*scaleX0)+focusedOriginalX:
                    (originalX>focusedOriginalX)?
                            (int)((originalX-focusedOriginalX)*scaleX1)+focusedOriginalX:
                            originalX;
            int newTop = (originalY<focusedOriginalY)?
                    (int)((originalY-focusedOriginalY)*scaleY0)+focusedOriginalY:
                    (originalY>focusedOriginalY)?
                            (int)((originalY-focusedOriginalY)*scaleY1)+focusedOriginalY:
                            originalY;
            int dx = newLeft - originalX;
            int dy = newTop - originalY;

            Animation movingAnim = new TranslateAnimation(0,dx,0,dy);
            movingAnim.setDuration(animDuration);
            movingAnim.setInterpolator(interpolator);
            movingAnim.setFillEnabled(true);
            movingAnim.setFillAfter(true);

            otherChild.startAnimation(movingAnim);
            // Stored so resetAnimations can run the same offset backwards.
            animStates.put(otherChild, new ChildAnimState(dx,dy));
        }
    }

    /**
     * Plays each recorded offset from its end position back to zero, undoing the 1.6 scale for the
     * focused child; children without a record are left alone.
     */
    public void resetAnimations() {
        for (int i=0; i<getChildCount(); i++) {
            View child = getChildAt(i);
            if (!animStates.containsKey(child)) continue;

            ChildAnimState state = animStates.get(child);
            if (state.scaled) {
                float scaleFactor = 1.6f;

                AnimationSet animSet = new AnimationSet(true);
                animSet.setDuration(animDuration);
                animSet.setInterpolator(interpolator);
                animSet.setFillEnabled(true);
                animSet.setFillAfter(true);

                TranslateAnimation translation = new TranslateAnimation(state.dx,0,state.dy,0);
                ScaleAnimation scale = new ScaleAnimation(scaleFactor,1,scaleFactor,1,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animSet.addAnimation(translation);
                animSet.addAnimation(scale);

                child.startAnimation(animSet);
            } else {
                Animation anim = new TranslateAnimation(state.dx,0,state.dy,0);
                anim.setDuration(animDuration);
                anim.setInterpolator(interpolator);
                anim.setFillEnabled(true);
                anim.setFillAfter(true);

                child.startAnimation(anim);
            }
        }
        // Cleared so a repeated call does nothing until focusChild runs again.
        animStates.clear();
    }
}
