/*
 * Gives every RecyclerView item the same padding on all four sides, set in dp and converted to
 * pixels once in the constructor.
 */
package com.valvirex.vulture.view.indexbar;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 为每个条目四周添加相同的间距（单位 dp）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space, Context context) {
        // The dp value is scaled by screen density and truncated. For example, 8dp at density 2.0
        // gives 16px.
        this.space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Because each side is padded, two neighbouring items end up twice the space apart.
        outRect.set(space, space, space, space);
    }
}
