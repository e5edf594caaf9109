/*
 * Guide timer step. It scrolls the content to minus one eighth of contentHeight (-100 for 800)
 * over 600 ms, lifts the header's guide target and shows the fourth guide.
 */
package com.valvirex.vulture.view;

import rx.functions.Action1;

final class HomeViewGroupSlideYAction implements Action1<Long>
{
    final HomeViewGroup group;

    HomeViewGroupSlideYAction( HomeViewGroup group )
    {
        this.group = group;
    }

    @Override
    public void call( Long aLong )
    {
        group.scrollContentTo( -group.contentHeight / 8 , 600 );
        group.liftGuideView( group.headerBar.getGuideTarget() );
        group.showFourthGuide();
    }
}
