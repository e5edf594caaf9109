/*
 * Timer callback that ends the guide through the group's finishGuide; the tick value is ignored.
 */
package com.valvirex.vulture.view;

import rx.functions.Action1;

final class HomeViewGroupHideAction implements Action1<Long>
{
    final HomeViewGroup group;

    HomeViewGroupHideAction( HomeViewGroup group )
    {
        this.group = group;
    }

    @Override
    public void call( Long aLong )
    {
        group.finishGuide();
    }
}
