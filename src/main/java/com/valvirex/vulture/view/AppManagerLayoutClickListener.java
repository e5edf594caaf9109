package com.valvirex.vulture.view;

import android.view.View;

/**
 * Forwards clicks to the layout's manager click listener.
 */
final class AppManagerLayoutClickListener implements View.OnClickListener
{
    final AppManagerRelativeLayout layout;

    AppManagerLayoutClickListener( AppManagerRelativeLayout layout )
    {
        this.layout = layout;
    }

    @Override
    public void onClick( View v )
    {
        // The listener is read at click time and skipped when null.
        if( layout.managerClickListener != null )
            layout.managerClickListener.onManagerClick();
    }
}
