/*
 * Click handler for one tab. It moves the strip's pager to the page index fixed at construction,
 * whichever view was clicked.
 */
package com.valvirex.vulture.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener
{
    final PagerSlidingTabStrip tabStrip;
    final int pageIndex;

    TabClickListener( PagerSlidingTabStrip tabStrip , int i )
    {
        this.tabStrip = tabStrip;
        pageIndex = i;
    }

    @Override
    public void onClick( View v )
    {
        tabStrip.pager.setCurrentItem( pageIndex );
    }
}
