/*
 * Hang-up button of the newer remote-control screen: it posts a disconnect stat, plays the hang-up
 * sound, marks peerHungUp and notifies the AIDL service, then closes the connection and finishes.
 */
package com.valvirex.vulture.activity.control;

import android.os.RemoteException;
import android.view.View;

import com.valvirex.android.rest.model.StatEvent;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

final class HangUpClickListener implements View.OnClickListener
{
    final RemoteNewControllingActivity activity;

    HangUpClickListener( RemoteNewControllingActivity remoteControllingActivity )
    {
        activity = remoteControllingActivity;
    }

    @Override
    public void onClick( View v )
    {
        RxBus.get().post( new StatEvent( "remote_control_click_disconnect" ) );
        try
        {
            this.activity.playSound( R.raw.connect_hang_up );
            this.activity.peerHungUp = true;
            this.activity.getAIDLService().dismissNotification(this.activity.deviceId);
            this.activity.getAIDLService().setNickname("hand up");
        }
        catch ( RemoteException e )
        {
            e.printStackTrace();
        }
        // These run outside the try, so a RemoteException from the service calls still closes the
        // connection and ends the activity.
        this.activity.controller.closeConnection();
        this.activity.finish();
    }
}
