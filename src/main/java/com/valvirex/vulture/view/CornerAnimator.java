package com.valvirex.vulture.view;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Animates the rounded background of one view from the view's current width to a target width,
 * centred, with the given corner radius; a height change between from-height and height becomes
 * an inset on every side.
 */
final class CornerAnimator
{
    interface AnimationListener
    {
        void onAnimationFinished();
    }

    final View targetView;
    private final GradientDrawable drawable;
    int startWidth;
    int endWidth;
    int inset;
    AnimationListener animationListener;
    private long duration;
    private int fromHeight;
    private int height;
    private float cornerRadius;

    CornerAnimator( View targetView , GradientDrawable drawable )
    {
        this.targetView = targetView;
        this.drawable = drawable;
    }

    void setDuration( long duration )
    {
        this.duration = duration;
    }

    void setFromHeight( int fromHeight )
    {
        this.fromHeight = fromHeight;
    }

    void setHeight( int height )
    {
        this.height = height;
    }

    void setWidth( int width )
    {
        this.endWidth = width;
    }

    void setCornerRadius( float cornerRadius )
    {
        this.cornerRadius = cornerRadius;
    }

    void start()
    {
        startWidth = targetView.getWidth();
        inset = Math.abs( fromHeight - height ) / 2;
        drawable.setCornerRadius( cornerRadius );
        ValueAnimator animator = ValueAnimator.ofInt( startWidth , endWidth );
        animator.setDuration( duration );
        animator.addUpdateListener( new BoundsAnimatorUpdateListener( this , drawable ) );
        animator.addListener( new EndCallbackAnimatorListener( this ) );
        animator.start();
    }
}
