/*
 * Relays the end of an animator to the owner's animationListener. The start, repeat and cancel
 * callbacks are left empty.
 */
package com.valvirex.vulture.view;

import android.animation.Animator;

final class EndCallbackAnimatorListener implements Animator.AnimatorListener
{
    final CornerAnimator owner;

    EndCallbackAnimatorListener( CornerAnimator owner )
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel( Animator animation )
    {

    }

    @Override
    public void onAnimationEnd( Animator animation )
    {
        // The listener is read when the animation ends, not when it starts. A listener set or
        // cleared during the run is honoured, and with none set the end passes silently.
        if( owner.animationListener != null )
            owner.animationListener.onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat( Animator animation )
    {

    }

    @Override
    public void onAnimationStart( Animator animation )
    {

    }
}
