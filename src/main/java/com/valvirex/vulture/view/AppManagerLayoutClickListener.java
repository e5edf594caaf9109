package com.valvirex.vulture.view;

import android.view.View;

/**
 * Forwards clicks on the reload button to the layout's reload listener.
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
        if( layout.listener != null )
            layout.listener.onReload();
    }
}
