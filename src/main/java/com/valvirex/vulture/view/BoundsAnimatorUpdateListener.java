/*
 * Animates a gradient drawable's bounds from an integer width animation. The current width is
 * centred inside the wider of the owner's start and end widths, spanning the target view's full
 * height. All four edges are inset by an amount that grows with the animated fraction when the
 * width shrinks and fades away when it grows.
 */
package com.valvirex.vulture.view;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

final class BoundsAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final CornerAnimator owner;
    final GradientDrawable drawable;

    BoundsAnimatorUpdateListener( CornerAnimator owner , GradientDrawable drawable )
    {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate( ValueAnimator animation )
    {
        // The animated value is cast to Integer, so the animator must produce int values; any
        // other type fails this cast.
        Integer w = ( Integer ) animation.getAnimatedValue();
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = owner.targetView.getHeight();
        // Shrinking example with startWidth 200, endWidth 100, w 150, inset 10 and fraction 0.5:
        // left is (200-150)/2 = 25 and right is 175. Adding 5 on each side gives the bounds 30, 5,
        // 170, height-5.
        if( owner.startWidth > owner.endWidth )
        {
            left = ( owner.startWidth - w ) / 2;
            right = owner.startWidth - left;
            left += ( int ) ( owner.inset * animation.getAnimatedFraction() );
            top += ( int ) ( owner.inset * animation.getAnimatedFraction() );
            right -= ( int ) ( owner.inset * animation.getAnimatedFraction() );
            bottom -= ( int ) ( owner.inset * animation.getAnimatedFraction() );
        }
        else
        {
            // Growing example with startWidth 100, endWidth 200, w 150, inset 10 and fraction 0.5:
            // left is 25, right is 175, and the inset term 10-5 = 5 gives 30, 5, 170, height-5. At
            // fraction 1 the inset term is 0.
            left = ( owner.endWidth - w ) / 2;
            right = owner.endWidth - left;
            left += ( int ) ( owner.inset - owner.inset * animation.getAnimatedFraction() );
            top += ( int ) ( owner.inset - owner.inset * animation.getAnimatedFraction() );
            right -= ( int ) ( owner.inset - owner.inset * animation.getAnimatedFraction() );
            bottom -= ( int ) ( owner.inset - owner.inset * animation.getAnimatedFraction() );
        }
        drawable.setBounds( left , top , right , bottom );
    }
}
