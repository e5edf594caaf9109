/*
 * Reserves gaps between RecyclerView items and, in divider mode, also paints a drawable into them.
 * The static factories pick the mode: space mode only sets item offsets, while divider mode also
 * draws in onDraw, with lines placed by each layout manager's type and orientation. getItemOffsets
 * picks offsets from the item's view type and layout manager; for grids and vertical staggered
 * grids it relies on the edge tests, and isLeftEdge also writes the current column into a field
 * that setSpacingOffsets reads next. Header positions taken from a MultiTypeAdapter when a type-1
 * view is measured shift the column arithmetic for the items after it.
 */
package com.valvirex.vulture.view.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 描述 RecyclerView 分割线装饰
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "SimpleDecoration";

    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceMarker {}

    /**
     * Space mode only reserves offsets; divider mode reserves the same offsets and also draws the
     * drawable in onDraw.
     */
    private static final int MODE_SPACE = 1;
    private static final int MODE_DIVIDER = 0;
    /**
     * Theme attribute read by the one-argument and two-argument newDividerDecoration factories to
     * get the theme's list divider drawable.
     */
    private static final int[] ATTRS = new int[] {android.R.attr.listDivider};

    private int mode = MODE_SPACE;
    private Drawable divider;
    /**
     * Size in pixels, converted once from dp in the constructors.
     */
    private int dividerSize;
    private int spacing;
    /**
     * 1-based column of the item last checked by isLeftEdge (0 for the last column), kept between
     * calls so setSpacingOffsets can size middle columns.
     */
    private int column;
    /**
     * dividerSize divided by span count (spacing) and its remainder, worked out on the first grid
     * item while spacing is still 0 and kept from then on.
     */
    private int remainder;
    /**
     * Stays null until a view of type 1 passes through getItemOffsets with a MultiTypeAdapter
     * attached; until then the edge tests assume no headers.
     */
    private List<Integer> headerPositions;

    /**
     * The dp value is scaled by display density and truncated, so 16dp at density 1.5 gives 24px
     * and 1dp at density 0.75 gives 0px.
     */
    private ListDividerDecoration(Context context, int dividerSize) {
        mode = MODE_SPACE;
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources()
                .getDisplayMetrics());
    }

    private ListDividerDecoration(Context context, int dividerSize, Drawable divider) {
        mode = MODE_DIVIDER;
        this.divider = divider;
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * 生成一个空白的装饰效果,dividerSize默认为16dp
     *
     * @param context
     * @return 将创建的对象
     */
    public static ListDividerDecoration newSpaceDecoration(Context context) {
        // Delegates with a 16dp gap.
        return newSpaceDecoration(context, 16);
    }

    /**
     * 生成一个空白的装饰效果
     *
     * @param context
     * @param dividerSize 分割线的大小
     * @return 将创建的对象
     */
    public static ListDividerDecoration newSpaceDecoration(Context context, int dividerSize) {
        return new ListDividerDecoration(context, dividerSize);
    }

    /**
     * 生成一个 divider 装饰,dividerSize默认为1dp
     *
     * @param context
     * @return 将创建的对象
     */
    public static ListDividerDecoration newDividerDecoration(Context context) {
        // Delegates with a 1dp divider size.
        return newDividerDecoration(context, 1);
    }

    /**
     * 生成一个 divider 装饰,使用系统默认的divider
     *
     * @param context
     * @param dividerSize 分割线的大小
     * @return 将创建的对象
     */
    public static ListDividerDecoration newDividerDecoration(Context context, int dividerSize) {
        // The TypedArray is recycled as soon as the drawable is read, since its values are not
        // needed afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        Drawable divider = typedArray.getDrawable(0);
        typedArray.recycle();

        return createDecoration(context, dividerSize, divider);
    }

    /**
     * 生成一个 divider 装饰
     *
     * @param context
     * @param dividerSize 分割线的大小
     * @param drawable 资源id 在drawable中定义
     * @return 将创建的对象
     */
    public static ListDividerDecoration newDividerDecoration(Context context, int dividerSize, @DrawableRes int drawable) {
        Drawable divider = ContextCompat.getDrawable(context, drawable);
        return createDecoration(context, dividerSize, divider);
    }

    private static ListDividerDecoration createDecoration(Context context, int dividerSize, Drawable divider) {
        return new ListDividerDecoration(context, dividerSize, divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Space mode draws nothing; only the offsets from getItemOffsets show as gaps.
        if (mode == MODE_DIVIDER) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so grids are handled first. A grid of
            // either orientation gets vertical and horizontal dividers.
            if (layoutManager instanceof GridLayoutManager) {
                drawHorizontalDividers(c, parent);
                drawVerticalDividers(c, parent);
            } else if (layoutManager instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                    drawHorizontalDividers(c, parent);
                } else {
                    drawVerticalDividers(c, parent);
                }
            } else {
                // Layout managers that are not linear, such as a staggered grid, get lines in both
                // directions.
                drawHorizontalDividers(c, parent);
                drawVerticalDividers(c, parent);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        RecyclerView.Adapter adapter = parent.getAdapter();

        // Adapter position of the view, used by all edge tests below.
        int itemPosition = layoutManager.getPosition(view);
        // View type 1 only gets a bottom gap; it is also where the header positions are refreshed,
        // so it must be measured before the items that follow it for their columns to be counted
        // from it.
        if (layoutManager.getItemViewType(view) == 1) {
            outRect.set(0, 0, 0, dividerSize);
            if (adapter instanceof MultiTypeAdapter) {
                headerPositions = ((MultiTypeAdapter) adapter).getHeaderPositions();
            }
        } else if (layoutManager.getItemViewType(view) != 2) {
            int spanCount = getSpanCount2(parent);
            // Counts every adapter item, headers included, and is what the bottom and right edge
            // tests compare positions against.
            int realChildCount = parent.getAdapter().getItemCount();
            if (layoutManager instanceof GridLayoutManager) {
                int spanCount2 = ((GridLayoutManager) layoutManager).getSpanCount() - 1;
                // With dividerSize 10 and 3 spans, spacing becomes 3 and remainder 1; if
                // dividerSize is smaller than the span count, spacing stays 0 and this runs again
                // on the next item.
                if (spacing == 0) {
                    spacing = dividerSize / (spanCount2 + 1);
                    remainder = dividerSize % (spanCount2 + 1);
                }
                setSpacingOffsets(outRect, parent, itemPosition, spanCount, realChildCount);
            } else if (layoutManager instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                    outRect.set(0, 0, 0, dividerSize);
                } else {
                    outRect.set(0, 0, dividerSize, 0);
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Horizontal staggered grids skip the spacing split and use setEndOffsets, which
                // gives whole gaps.
                int spanCount2 = ((StaggeredGridLayoutManager) layoutManager).getSpanCount() - 1;
                if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                    if (spacing == 0) {
                        spacing = dividerSize / (spanCount2 + 1);
                        remainder = dividerSize % (spanCount2 + 1);
                    }
                    setSpacingOffsets(outRect, parent, itemPosition, spanCount, realChildCount);
                } else {
                    setEndOffsets(outRect, parent, itemPosition, spanCount, realChildCount);
                }
            }
        }
    }

    /**
     * 边缘分隔空白, 中间等间距
     */
    private void setSpacingOffsets(Rect outRect, RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        // Space mode splits the gap evenly around each item; divider mode shares dividerSize
        // across columns using spacing, remainder and column, so isLeftEdge must run first to set
        // column.
        if (mode == MODE_SPACE) {
            setCenteredOffsets(outRect, parent, itemPosition, spanCount, childCount);
        } else {
            if (isLeftEdge(parent, itemPosition, spanCount, childCount)) {
                // With dividerSize 10, spacing 3, remainder 1 in 3 columns: the first column gets
                // left 0, right 7.
                outRect.set(0, 0, dividerSize - spacing, dividerSize);
            } else if (isRightEdge(parent, itemPosition, spanCount, childCount)) {
                // Same numbers: the last column gets left 10 - (3 + 1) = 6, right 0.
                outRect.set(dividerSize - (spacing + remainder), 0, 0, dividerSize);
            } else if (isBottomEdge(parent, itemPosition, spanCount, childCount)) {
                // Middle column 2 gets left 3 * 1 = 3, right 10 - 3 * 2 = 4; bottom-edge items get
                // the same rect as other middle items.
                outRect.set(spacing * (column - 1), 0, dividerSize - spacing * column, dividerSize);
            } else {
                outRect.set(spacing * (column - 1), 0, dividerSize - spacing * column, dividerSize);
            }
        }
    }

    /**
     * 等间距分隔
     */
    private void setCenteredOffsets(Rect outRect, RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        // Left edge gets half on the left and the rest on the right, so an odd size such as 9
        // gives left 4, right 5; other items get 4 on both sides.
        if (isLeftEdge(parent, itemPosition, spanCount, childCount)) {
            outRect.set(dividerSize / 2, 0, dividerSize - dividerSize / 2, dividerSize);
        } else if (isRightEdge(parent, itemPosition, spanCount, childCount)) {
            outRect.set(dividerSize / 2, 0, dividerSize / 2, dividerSize);
        } else if (isBottomEdge(parent, itemPosition, spanCount, childCount)) {
            outRect.set(dividerSize / 2, 0, dividerSize / 2, dividerSize);
        } else {
            outRect.set(dividerSize / 2, 0, dividerSize / 2, dividerSize);
        }
    }

    /**
     * 所有item同样的edge
     */
    private void setEndOffsets(Rect outRect, RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        // Every item gets a right and bottom gap except the right-edge group, which only gets the
        // bottom gap.
        if (isLeftEdge(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, dividerSize, dividerSize);
        } else if (isRightEdge(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, 0, dividerSize);
        } else if (isBottomEdge(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, dividerSize, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, dividerSize);
        }
    }

    /**
     * For each attached child, paints a band dividerSize tall that ends at the child's top margin
     * edge and runs past its right edge by dividerSize, so it also covers the crossing with the
     * vertical line.
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + dividerSize;
            final int top = child.getTop() - params.topMargin - dividerSize;
            final int bottom = child.getTop() - params.topMargin;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * For each attached child, paints a band dividerSize wide just right of its right margin,
     * spanning the child's height including margins.
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 列数
     */
    private int getSpanCount2(RecyclerView parent) {
        // Any layout manager other than the two grid types counts as one column.
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 左侧
     */
    private boolean isLeftEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        boolean isLeftEdge = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        RecyclerView.Adapter adapter = parent.getAdapter();
        // headerCount2 is the header position, not a count; -1 means there is no header, so the
        // column arithmetic below uses pos + 1.
        int headerCount2 = -1;
        // headerCount2 is the header position stored at the index getHeaderIndex returns; it is
        // not a count. It is read only after headerPositions has been fetched; until then it is
        // -1, so rows start at position 0.
        if (adapter instanceof MultiTypeAdapter && headerPositions != null) {
            int headerCount = ((MultiTypeAdapter) adapter).getHeaderIndex(pos);
            headerCount2 = headerPositions.get(headerCount);
        }
        // Position 0 is always the left edge and column 1, whatever the layout manager.
        if (pos == 0) {
            column = 1;
            return true;
        }
        if (layoutManager instanceof GridLayoutManager) {
            // With no header and 3 spans, positions 1, 2 and 3 give columns 2, 0 and 1, so
            // position 3 starts a new row; with a header at 4, position 5 gives column 1.
            column = (pos - headerCount2) % spanCount;
            if (column == 1) {
                isLeftEdge = true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                column = (pos - headerCount2) % spanCount;
                if (column == 1) {
                    isLeftEdge = true;
                }
            } else {
                // In a horizontal staggered grid the first spanCount positions form the leading
                // edge.
                if (pos < spanCount) {
                    isLeftEdge = true;
                }
            }
        }

        return isLeftEdge;
    }

    /**
     * 右侧
     */
    private boolean isRightEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        boolean isRightEdge = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        RecyclerView.Adapter adapter = parent.getAdapter();

        int headerCount2 = -1;
        if (adapter instanceof MultiTypeAdapter && headerPositions != null) {
            int headerCount = ((MultiTypeAdapter) adapter).getHeaderIndex(pos);
            headerCount2 = headerPositions.get(headerCount);
        }

        if (layoutManager instanceof GridLayoutManager) {
            // if it is at the right edge
            isRightEdge = (pos - headerCount2) % spanCount == 0;

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                isRightEdge = (pos - headerCount2) % spanCount == 0;
            } else {
                // With 10 items and 3 spans this is true for position 9 only; with 9 items it is
                // never true, since positions end at 8.
                isRightEdge = pos >= childCount - childCount % spanCount;
            }
        }
        return isRightEdge;
    }

    /**
     * 底部
     */
    private boolean isBottomEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        boolean isBottomEdge = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            int lastEdge;
            // lastEdge is the size of the final row: 10 items in 3 spans give 1, so only position
            // 9 matches; 9 items give 3, so positions 6 to 8 match.
            if (childCount % spanCount != 0) {
                lastEdge = childCount % spanCount;
            } else {
                lastEdge = spanCount;
            }
            if (pos >= childCount - lastEdge) {
                isBottomEdge = true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                int lastEdge;
                if (childCount % spanCount != 0) {
                    lastEdge = childCount % spanCount;
                } else {
                    lastEdge = spanCount;
                }
                // Uses a strict comparison, so with 9 items in 3 spans only positions 7 and 8
                // match.
                if (pos > childCount - lastEdge) {
                    isBottomEdge = true;
                }
            } else {
                // In a horizontal staggered grid every spanCount-th position, such as 2, 5 and 8
                // with 3 spans, counts as the bottom edge.
                isBottomEdge = (pos + 1) % spanCount == 0;
            }
        }

        return isBottomEdge;
    }

}
