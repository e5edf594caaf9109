/*
 * Reverse of SlideInRunnable: moves targetView from its docked position back past the right edge
 * of screenView over 500 ms and reports the animation's events to the given listener.
 */
package com.valvirex.vulture.activity.control;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class SlideOutRunnable implements Runnable
{
    final View screenView;
    final View targetView;
    final Animator.AnimatorListener animationListener;

    SlideOutRunnable( View screenView, View targetView, Animator.AnimatorListener animatorListener )
    {
        this.screenView = screenView;
        this.targetView = targetView;
        this.animationListener = animatorListener;
    }

    @Override
    public void run()
    {
        RemoteNewControllingActivity.LOGGER.info( "controlling_remote_screen.getWidth(): " + this.screenView.getWidth() );
        // With a 1080 screen and a 300 view, translationX goes from 780 to 1080, leaving the view
        // just outside the screen but still visible in state, so any hiding is up to the listener.
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat( targetView, "translationX", new float[] {
                this.screenView.getWidth() - this.targetView.getWidth(), this.screenView.getWidth() } );
        localObjectAnimator.setInterpolator( RemoteNewControllingActivity.INTERPOLATOR );
        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.setDuration( 500L );
        localAnimatorSet.play( localObjectAnimator );
        localAnimatorSet.addListener( this.animationListener );
        localAnimatorSet.start();
    }
}
