/*
 * Mute button of the newer remote-control screen: it resolves the call index if needed, flips
 * micEnabled, updates the button icon and passes the new value to the service through setOption.
 * It undoes the flip if anything throws afterwards, and it always posts the resulting mic status.
 */
package com.valvirex.vulture.activity.control;

import android.view.View;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

final class MuteClickListener implements View.OnClickListener
{
    final RemoteNewControllingActivity activity;
    MuteClickListener( RemoteNewControllingActivity paramRemoteControllingActivity )
    {
        this.activity = paramRemoteControllingActivity;
    }

    public void onClick( View paramView )
    {
        boolean muteToggled = false;
        try
        {
            // A callIndex of -1 is unresolved, so it is fetched from getRecordingState; if it is
            // still -1, the click only logs severe and changes nothing.
            if ( -1 == this.activity.callIndex )
            {
                this.activity.callIndex = this.activity.getAIDLService().getRecordingState();
            }
            if ( -1 != this.activity.callIndex )
            {
                this.activity.micEnabled = !this.activity.micEnabled;
                muteToggled = true;
                // activity.state acts as a once-only counter here: the first successful toggle
                // posts remote_control_has_mute_rc_num and raises it to 1, so later toggles skip
                // it.
                if ( this.activity.state == 0 )
                {
                    RxBus.get().post( new StatIncrease( "remote_control_has_mute_rc_num", 1 ) );
                    this.activity.state += 1;
                }
                if ( this.activity.micEnabled )
                {
                    RxBus.get().post( new StatEvent( "remote_control_click_mute", new String[] { "on" } ) );
                }
                else
                {
                    RxBus.get().post( new StatEvent( "remote_control_click_mute", new String[] { "off" } ) );
                }
                // micEnabled false shows remoting_mute_icon and true shows remoting_muted_icon;
                // the revert in the catch block uses the same mapping.
                if ( !this.activity.micEnabled )
                {
                    this.activity.muteButton.setCompoundDrawablesWithIntrinsicBounds( null,
                            this.activity.getResources().getDrawable( R.drawable.remoting_mute_icon ), null, null );
                }
                else
                {
                    this.activity.muteButton.setCompoundDrawablesWithIntrinsicBounds( null, this.activity
                            .getResources().getDrawable( R.drawable.remoting_muted_icon ), null, null );
                }
                RemoteNewControllingActivity.LOGGER.info( "muteAudio, callIndex=" + this.activity.callIndex + " mute="
                        + this.activity.micEnabled );
                this.activity.getAIDLService().setOption( this.activity.callIndex, this.activity.micEnabled );
            }
            else
            {
                RemoteNewControllingActivity.LOGGER.severe( "muteAudio, callIndex=-1" );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // Only a toggle that already happened is undone, keeping the flag and the icon in line
            // with the service when, for example, setOption throws.
            if ( muteToggled )
            {
                this.activity.micEnabled = !this.activity.micEnabled;
                this.activity.muteButton.setCompoundDrawablesWithIntrinsicBounds( null, this.activity.getResources()
                        .getDrawable( this.activity.micEnabled ? R.drawable.remoting_muted_icon : R.drawable.remoting_mute_icon ), null, null );
            }
        }
        // Reached on every click, including failures and the -1 case, and reports micEnabled as it
        // stands.
        RxBus.get().post(
                new StatEvent( "app_remote_control_mic_status", new String[] { "status="
                        + String.valueOf( this.activity.micEnabled ) } ));
    }
}
