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
        // Acts only while the status is normal; later clicks are ignored. With no listener, the
        // click does nothing and the status stays normal.
        if( button.listener != null && button.status == AddFishAppButton.STATUS_NORMAL )
        {
            button.listener.onAddClick();
            // The status is set before the adding view shows, so a quick second click is already
            // blocked.
            button.status = AddFishAppButton.STATUS_ADDING;
            button.updateVisibility();
        }
    }
}
