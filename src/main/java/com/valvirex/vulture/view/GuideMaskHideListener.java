/*
 * Tears the guide mask down once its hide animation ends: it removes both mask views from layout,
 * makes the header's switch button clickable again and cancels the animator it was built with.
 */
package com.valvirex.vulture.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.eldeza.xiaodu.R;

final class GuideMaskHideListener implements Animator.AnimatorListener
{
    final HomeViewGroup group;
    final View maskView;
    final ObjectAnimator animator;

    GuideMaskHideListener( HomeViewGroup group, View maskView , ObjectAnimator animator )
    {
        this.group = group;
        this.maskView = maskView;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel( Animator animation )
    {

    }

    @Override
    public void onAnimationEnd( Animator animation )
    {
        maskView.setVisibility( View.GONE );
        // The switch button becomes clickable again only here, after the mask has finished hiding.
        group.headerBar.getSwitchButton().setClickable( true );
        group.findViewById( R.id.change_nemo_guide_mask ).setVisibility( View.GONE );
        // This cancels the animator passed at construction, which can be a different animator from
        // the one whose end triggered this call.
        animator.cancel();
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
