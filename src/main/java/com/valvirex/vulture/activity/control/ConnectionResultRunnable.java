/*
 * Delivers the result of InitConnectionRunnable on the handler's thread, updating the status text,
 * the canvas and the listener.
 */
package com.valvirex.vulture.activity.control;

import android.view.View;

import com.lanreza.libvncclient.VncBridgeJNI;
import com.eldeza.xiaodu.R;

final class ConnectionResultRunnable implements Runnable
{
    final InitConnectionRunnable    task;
    final VncBridgeJNI.ConnectionError error;

    ConnectionResultRunnable( InitConnectionRunnable initconnectionrunnable, VncBridgeJNI.ConnectionError connectionerror )
    {
        this.task = initconnectionrunnable;
        this.error = connectionerror;
    }

    public void run()
    {
        // Any value other than ALLOK counts as failure: the status shows connect_to_rfb_failed and
        // the listener receives that exact error.
        if ( this.error != VncBridgeJNI.ConnectionError.ALLOK )
        {
            this.task.activity.statusText.setText( R.string.connect_to_rfb_failed );
            if ( this.task.activity.listener != null )
            {
                this.task.activity.listener.onConnectionError( this.error );
            }
        }
        else
        {
            // On ALLOK the status text is removed from the layout and the canvas, if present,
            // starts its touch-disable timer. The listener then gets onClosed rather than an
            // error.
            this.task.activity.statusText.setVisibility( View.GONE );
            if ( this.task.activity.canvasView != null )
            {
                this.task.activity.canvasView.startDisableTouchTimer();
            }
            if ( this.task.activity.listener != null )
            {
                this.task.activity.listener.onClosed();
            }
        }
    }
}
