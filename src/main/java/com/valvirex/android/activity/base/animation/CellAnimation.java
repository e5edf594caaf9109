package com.valvirex.android.activity.base.animation;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * Moves and scales a video cell from one box of its parent to another. The boxes are in the
 * parent's coordinates; the cell keeps its own layout and is only drawn transformed, so the caller
 * lays it out at the end.
 */
public class CellAnimation extends Animation {

    private final View view;
    private final Rect from;
    private final Rect to;

    public CellAnimation(View view, Rect from, Rect to, long duration) {
        this.view = view;
        this.from = new Rect(from);
        this.to = new Rect(to);
        setDuration(duration);
        setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = from.left + (to.left - from.left) * interpolatedTime;
        float top = from.top + (to.top - from.top) * interpolatedTime;
        float boxWidth = from.width() + (to.width() - from.width()) * interpolatedTime;
        float boxHeight = from.height() + (to.height() - from.height()) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        matrix.setScale(boxWidth / width, boxHeight / height);
        matrix.postTranslate(left - view.getLeft(), top - view.getTop());
    }
}
