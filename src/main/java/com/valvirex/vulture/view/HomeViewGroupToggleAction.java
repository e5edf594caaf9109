/*
 * Guide timer step. When skipGuide is set, it ends the guide at once. Otherwise it resets the
 * header's guide target, scrolls the content back to 0 over 600 ms and shows the first guide.
 */
package com.valvirex.vulture.view;

import rx.functions.Action1;

final class HomeViewGroupToggleAction implements Action1<Long>
{
    final HomeViewGroup group;

    HomeViewGroupToggleAction( HomeViewGroup group )
    {
        this.group = group;
    }

    @Override
    public void call( Long aLong )
    {
        if( group.skipGuide )
        {
            group.finishGuide();
        }
        else
        {
            group.resetGuideView( group.headerBar.getGuideTarget() );
            group.scrollContentTo( 0 , 600 );
            group.showFirstGuide();
        }
    }
}
