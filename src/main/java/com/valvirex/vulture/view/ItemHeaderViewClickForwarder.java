/*
 * Forwards a click to the wrapped listener but passes the header instead of the view that was
 * clicked. The listener therefore always receives the header as its source.
 */
package com.valvirex.vulture.view;

import android.view.View;

final class ItemHeaderViewClickForwarder implements View.OnClickListener
{
    final ItemHeaderView header;
    final View.OnClickListener listener;

    ItemHeaderViewClickForwarder( ItemHeaderView header , View.OnClickListener listener )
    {
        this.header = header;
        this.listener = listener;
    }

    @Override
    public void onClick( View v )
    {
        listener.onClick( this.header );
    }
}
