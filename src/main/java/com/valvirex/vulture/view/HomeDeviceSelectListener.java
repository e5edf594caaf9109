/*
 * Handles a tap on a device in the switch list. It selects that position in the group, marks it in
 * the adapter and redraws, then tells the optional device-selected listener. A 300 ms main-thread
 * timer later hides the manager.
 */
package com.valvirex.vulture.view;

import android.view.View;

import com.valvirex.vulture.adapter.NemoSwitchListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

final class HomeDeviceSelectListener implements NemoSwitchListener
{
    final HomeViewGroup group;

    HomeDeviceSelectListener( HomeViewGroup viewGroup )
    {
        this.group = viewGroup;
    }

    @Override
    public void onItemClick( View view , int position )
    {
        group.selectDevice( position );
        this.group.deviceAdapter.selectedPosition = position;
        this.group.deviceAdapter.notifyDataSetChanged();
        if( group.deviceSelectedListener != null )
            group.deviceSelectedListener.onDeviceSelected( group.deviceAdapter.getDevices().get( position ) );
        // The subscription is not kept, so the hide cannot be cancelled from here. It also fires
        // even if another device is tapped within the 300 ms.
        Observable.timer( 300 , TimeUnit.MILLISECONDS , AndroidSchedulers.mainThread() ).subscribe( new HomeDelayedStatAction( this ) );
    }
}
