/*
 * Runs when the peer has not replied in time: if the request is not yet handled, it marks it
 * handled, refuses permission for the device through the service, alerts peer_cancel_control and
 * finishes.
 */
package com.valvirex.vulture.activity.control;

import android.os.RemoteException;

import com.valvirex.android.utils.AlertUtil;
import com.eldeza.xiaodu.R;

final class ReplyTimeoutRunnable implements Runnable
{
    final ReplyingControlActivity activity;

    ReplyTimeoutRunnable( ReplyingControlActivity paramReplyingControlActivity )
    {
        this.activity = paramReplyingControlActivity;
    }

    public void run()
    {
        if ( !this.activity.handled )
        {
            // Setting handled first makes a later run, or any other path that checks the flag, do
            // nothing; finish still happens if the service throws.
            this.activity.handled = true;
            try
            {
                this.activity.getAIDLService().setPermission( this.activity.deviceId, false, 3 );
            }
            catch ( RemoteException e )
            {
                e.printStackTrace();
            }
            ReplyingControlActivity.LOGGER.info( "timeout" );
            AlertUtil.showAlert( R.string.peer_cancel_control );
            this.activity.finish();
        }
    }
}
