/*
 * Timer callback scheduled after a device is picked. It hides the group's device manager and posts
 * a count increase of 1 for a fixed stat key on the bus.
 */
package com.valvirex.vulture.view;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

import rx.functions.Action1;

final class HomeDelayedStatAction implements Action1<Long>
{
    final HomeDeviceSelectListener parent;

    HomeDelayedStatAction( HomeDeviceSelectListener listener )
    {
        this.parent = listener;
    }

    @Override
    public void call( Long aLong )
    {
        this.parent.group.hideDeviceManager();
        RxBus.get().post( new StatIncrease( "11841", 1 ) );
    }
}
