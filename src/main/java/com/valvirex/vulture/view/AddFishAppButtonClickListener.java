package com.valvirex.vulture.view;

import android.view.View;

/**
 * Handles the first click on the add button.
 */
final class AddFishAppButtonClickListener implements View.OnClickListener
{
    final AddFishAppButton button;

    AddFishAppButtonClickListener( AddFishAppButton button )
    {
        this.button = button;
    }

    @Override
    public void onClick( View v )
    {
        // Acts only while addState is 0; later clicks are ignored. With no listener, the click
        // does nothing and the state stays 0.
        if( button.addListener != null && button.addState == 0 )
        {
            button.addListener.onAddClicked();
            // The state is set before the animation starts, so a quick second click is already
            // blocked.
            button.addState = 1;
            button.startAddAnimation();
        }
    }
}
