/*
 * Animates a view from one bounding rectangle to another by combining a scale and a translation
 * under one decelerating interpolator; the view constructor passes each view's layout bounds
 * within its parent.
 */
package com.valvirex.vulture.activity.call.anim;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Scales and moves a view from one rectangle to another.
 */
public class RectAnimationSet extends AnimationSet {

    public RectAnimationSet(Rect startRect, Rect endRect) {
        // Passing true makes both child animations use the set's interpolator, set at the end of
        // setupAnimations.
        super(true);
        setupAnimations(startRect, endRect);
    }

    public RectAnimationSet(View start, View end) {
        this(new Rect(start.getLeft(), start.getTop(), start.getRight(), start.getBottom()), new Rect(end.getLeft(), end.getTop(), end.getRight(),
                end.getBottom()));
    }

    protected void setupAnimations(Rect start, Rect end) {

        float scaleX = (float) end.width() / (float) start.width();
        float scaleY = (float) end.height() / (float) start.height();
        float translateX = (float) end.left - (float) start.left;
        float translateY = (float) end.top - (float) start.top;

        // The scale pivots on the view's top-left corner, so only the translation moves that
        // corner; for example, widths 100 to 200 give scaleX 2, and lefts 10 to 50 give translateX
        // 40.
        ScaleAnimation scale = new ScaleAnimation(1, scaleX, 1, scaleY);
        TranslateAnimation translate = new TranslateAnimation(0, translateX, 0, translateY);
        addAnimation(scale);
        addAnimation(translate);
        setInterpolator(new DecelerateInterpolator());
    }
}
