/*
 * When a ball's animator ends, this schedules a Loading3BallDelayCRunnable on the view's handler.
 * That runnable restarts the same child through startBallAnimation, which chains the loop step by
 * step.
 */
package com.valvirex.vulture.view;

import android.animation.Animator;
import android.view.View;

final class Loading3BallDelayCListener implements Animator.AnimatorListener
{
    final Loading3BallView view;
    final View childView;

    Loading3BallDelayCListener( Loading3BallView view , View childView )
    {
        this.view = view;
        this.childView = childView;
    }

    @Override
    public void onAnimationCancel( Animator animator )
    {

    }

    @Override
    public void onAnimationEnd( Animator animation )
    {
        // The 10 ms delay runs the next step on the handler after this callback has returned, not
        // inside it.
        view.handler.postDelayed( new Loading3BallDelayCRunnable( this , childView ) , 10L );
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
