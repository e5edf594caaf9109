/*
 * RecyclerView decoration that puts a fixed gap above every item.
 */
package com.valvirex.vulture.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int topSpacing;

    public SpacingItemDecoration(int i, int j, Context context) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so both arguments are dp turned into pixels; for
        // example 8 at density 2.0 gives 16, with any fraction cut off by the cast.
        horizontalSpacing = (int) TypedValue.applyDimension(1, i, context.getResources().getDisplayMetrics());
        topSpacing = (int) TypedValue.applyDimension(1, j, context.getResources().getDisplayMetrics());
    }

    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, RecyclerView.State state) {
        // Each item gets topSpacing pixels above it and no offset on its other three sides.
        rect.set(0, topSpacing, 0, 0);
    }
}
