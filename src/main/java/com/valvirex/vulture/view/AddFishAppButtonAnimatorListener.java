/*
 * Finishes the button's progress phase when the animator ends: it hides the progress view,
 * restores its alpha and shows the added view. The cancel, repeat and start callbacks are empty,
 * so only the end callback changes the button.
 */
package com.valvirex.vulture.view;

import android.animation.Animator;
import android.view.View;

final class AddFishAppButtonAnimatorListener implements Animator.AnimatorListener
{
    final AddFishAppButton button;

    AddFishAppButtonAnimatorListener( AddFishAppButton button )
    {
        this.button = button;
    }

    @Override
    public void onAnimationCancel( Animator animation )
    {

    }

    @Override
    public void onAnimationEnd( Animator animation )
    {
        button.progressView.setVisibility( View.INVISIBLE );
        // Alpha is reset after hiding, so the ring is fully opaque if it is shown again.
        button.progressView.setAlpha( 1.0f );
        // The added view is shown in the same callback that hides the progress view, so the two
        // are swapped in one step.
        button.hasAddView.setVisibility( View.VISIBLE );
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
