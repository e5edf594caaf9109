/*
 * Handles three buttons of the older remote-control screen: the menu button toggles the toolbar,
 * the mute button flips the microphone through the AIDL service, and the quit button hangs up and
 * closes the screen. Every state it changes lives on RemoteControllingActivity, except
 * muteStatCount, and other view ids are ignored.
 */
package com.valvirex.vulture.activity.control;

import android.os.RemoteException;
import android.view.View;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

final class ControlClickListener implements View.OnClickListener
{

    final RemoteControllingActivity activity;
    /**
     * Counts mute stats posted by this listener; only the first toggle posts
     * remote_control_has_mute_rc_num, so each listener instance reports it once.
     */
    int                             muteStatCount;

    ControlClickListener( RemoteControllingActivity paramRemoteControllingActivity )
    {
        this.muteStatCount = 0;
        this.activity = paramRemoteControllingActivity;
    }

    public void onClick( View v )
    {
        switch ( v.getId() )
        {
        default:
            break;
        case R.id.btn_menu:
            // The button's selected state is the menu's open flag: opening shows the panel and
            // mark image before showToolbar runs, while closing leaves the hiding to hideToolbar.
            this.activity.menuButton.setSelected( !this.activity.menuButton.isSelected() );
            if ( this.activity.menuButton.isSelected() )
            {
                this.activity.menuButton.setText( R.string.remote_close );
                this.activity.toolbarPanel.setVisibility( View.VISIBLE );
                this.activity.markImage.setVisibility( View.VISIBLE );
                this.activity.showToolbar();
            }
            else
            {
                this.activity.hideToolbar();
            }
            break;
        case R.id.btn_mute_layout:
            boolean muteToggled = false;
            try
            {
                // A callIndex of -1 means none is known yet, so it is fetched from
                // getRecordingState; if that also returns -1, the click only logs and nothing is
                // toggled.
                if ( -1 == this.activity.callIndex )
                {
                    this.activity.callIndex = this.activity.getAIDLService().getRecordingState();
                }
                if ( -1 != this.activity.callIndex )
                {
                    this.activity.micMuted = !this.activity.micMuted;
                    // Set right after the flip so the catch block knows to undo it; an exception
                    // thrown before this point leaves micMuted unchanged.
                    muteToggled = true;
                    if ( muteStatCount == 0 )
                    {
                        RxBus.get().post( new StatIncrease( "remote_control_has_mute_rc_num", 1 ) );
                        muteStatCount++;
                    }
                    if ( this.activity.micMuted )
                    {
                        RxBus.get().post(
                                new StatEvent( "remote_control_click_mute", new String[] { "on" } ) );
                    }
                    else
                    {
                        RxBus.get().post(
                                new StatEvent( "remote_control_click_mute", new String[] { "off" } ) );
                    }
                    v.setSelected( this.activity.micMuted );
                    this.activity.muteText
                            .setText( this.activity.micMuted ? R.string.muted : R.string.mute );
                    RemoteControllingActivity.LOG.info( "muteAudio, callIndex=" + this.activity.callIndex + " mute="
                            + this.activity.micMuted );
                    this.activity.getAIDLService().setOption( this.activity.callIndex, this.activity.micMuted );
                }
                else
                {
                    RemoteControllingActivity.LOG.severe( "muteAudio, callIndex=-1" );
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                // Reverting keeps the flag, the button and its label in step with the service
                // when, for example, setOption throws after the flip.
                if ( muteToggled )
                {
                    this.activity.micMuted = !this.activity.micMuted;
                    v.setSelected( this.activity.micMuted );
                    this.activity.muteText
                            .setText( this.activity.micMuted ? R.string.muted : R.string.mute );
                }
            }
            // Posted on every mute click, failed ones included, with whatever micMuted holds after
            // any revert.
            RxBus.get().post(
                    new StatEvent( "app_remote_control_mic_status", new String[] { "status="
                            + String.valueOf( this.activity.micMuted ) } ) );
            break;
        case R.id.btn_quit_layout:
            try
            {
                this.activity.playSound( R.raw.connect_hang_up );
                // The flag is set before the service calls. The connection is still closed and the
                // screen finished even if one of those calls throws RemoteException.
                this.activity.activityClosing = true;
                this.activity.getAIDLService().dismissNotification( this.activity.deviceId );
                this.activity.getAIDLService().setNickname( "hand up" );
            }
            catch ( RemoteException e )
            {
                e.printStackTrace();
            }
            this.activity.controller.closeConnection();
            this.activity.finish();
            break;
        }
    }
}
