/*
 * Collage tile showing up to six thumbnails: showThumbnails replaces the children with one
 * center-cropped ImageView per item, and onMeasure and onLayout arrange them either as one
 * full-size image or in a two-column, three-row grid. The view takes the full size given by its
 * measure specs.
 */
package com.valvirex.vulture.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvirex.vulture.activity.business.album.IAlbumImageItem;

import java.util.List;

public class AlbumMixItemView extends ViewGroup {

    public AlbumMixItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showThumbnails(List<IAlbumImageItem> items) {
        removeAllViews();
        // Items past the sixth are dropped because the 2 x 3 grid has six cells; an empty list
        // leaves the tile with no children.
        for (int i = 0, count = Math.min(items.size(), 6); i < count; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            IAlbumImageItem item = items.get(i);
            item.loadThumbnail(iv, null);
            addView(iv);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / 2;
        int itemHeight = (height - getPaddingTop() - getPaddingBottom()) / 3;
        int childCount = getChildCount();
        // A single thumbnail fills the whole view from 0,0, ignoring padding.
        if (childCount == 1) {
            View view = getChildAt(0);
            view.layout(0, 0, width, height);
        } else {
            // Two to six children fill cells row by row, child i at column i % 2 and row i / 2.
            // Example: 100 x 150 with no padding gives 50 x 50 cells, so child 3 spans 50,50 to
            // 100,100; with fewer than six the lower cells stay empty.
            for (int i = 0; i < childCount; i++) {
                int offsetX = i % 2;
                int offsetY = i / 2;
                int childL = offsetX * itemWidth + getPaddingLeft();
                int childR = childL + itemWidth;
                int childT = offsetY * itemHeight + getPaddingTop();
                int childB = childT + itemHeight;
                View view = getChildAt(i);
                view.layout(childL, childT, childR, childB);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.v("AlbumMixItemView", ": onMeasure  ");
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childSizeWidth = (width - getPaddingLeft() - getPaddingRight()) / 2;
        int childSizeHeight = (height - getPaddingTop() - getPaddingBottom()) / 3;
        int childCount = getChildCount();
        // The one-child and grid sizes match the ones onLayout uses, so changing one needs the
        // same change in the other.
        if (childCount == 1) {
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            View view = getChildAt(0);
            view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            for (int i = 0; i < childCount; i++) {
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childSizeWidth, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childSizeHeight, MeasureSpec.EXACTLY);
                View view = getChildAt(i);
                view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
        setMeasuredDimension(width, height);
    }
}
