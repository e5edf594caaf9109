/*
 * Click handler that toggles the device manager. It is ignored when there is at most one device or
 * while the group is animating. A hidden manager is shown and a stat event is posted; a visible
 * one is hidden after two count increases are posted.
 */
package com.valvirex.vulture.view;

import android.view.View;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

final class HomeViewGroupClickListener implements View.OnClickListener
{
    final HomeViewGroup group;

    HomeViewGroupClickListener( HomeViewGroup group )
    {
        this.group = group;
    }

    @Override
    public void onClick( View v )
    {
        // With zero or one device there is nothing to switch to, so the manager is never opened.
        if( group.deviceAdapter.getDevices().size() <= 1 )
            return;
        if( group.isAnimating )
            return;
        if( group.deviceManagerHidden )
        {
            group.showDeviceManager();
            // Concatenating with "" turns the stat source's value into the second string of the
            // event.
            RxBus.get().post( new StatEvent( "11840", new String[] { "1" , group.statSource.getStatValue() +"" } ) );
        }
        else
        {
            RxBus.get().post( new StatIncrease( "homepage_hide_device_namager_without_selection", 1 ) );
            RxBus.get().post( new StatIncrease( "homepage_hide_device_namager_by_titlebar", 1 ) );
            group.hideDeviceManager();
        }
    }
}
