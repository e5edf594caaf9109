/*
 * Slides targetView in from the right edge of screenView by animating translationX over 500 ms
 * with the activity's shared interpolator.
 */
package com.valvirex.vulture.activity.control;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class SlideInRunnable implements Runnable
{
    final View screenView;
    final View targetView;

    SlideInRunnable( View screenView, View targetView )
    {
        this.screenView = screenView;
        this.targetView = targetView;
    }

    @Override
    public void run()
    {
        RemoteNewControllingActivity.LOGGER.info( "controlling_remote_screen.getWidth(): " + this.screenView.getWidth() );
        // The animation starts at the screen width, just past the right edge, and ends where the
        // view's right side meets the screen's. For example, a 1080 screen and a 300 view animate
        // from 1080 to 780. Widths are read at run time, so they reflect the layout at that
        // moment.
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat( this.targetView, "translationX",
                new float[] { this.screenView.getWidth(), this.screenView.getWidth() - this.targetView.getWidth() } );
        localObjectAnimator.setInterpolator( RemoteNewControllingActivity.INTERPOLATOR );
        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.setDuration( 500L );
        localAnimatorSet.play( localObjectAnimator );
        localAnimatorSet.start();
    }
}
