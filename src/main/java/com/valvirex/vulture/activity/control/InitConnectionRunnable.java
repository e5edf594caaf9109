/*
 * Runs the blocking VNC connect off the main thread and hands its result to
 * ConnectionResultRunnable via the controller's handler. It shares connectFinished with
 * ConnectTimeoutTask; both check and set the flag while holding the controller's lock, so only the
 * first to get there reports.
 */
package com.valvirex.vulture.activity.control;

import com.lanreza.libvncclient.VncBridgeJNI;

import java.util.concurrent.atomic.AtomicBoolean;

final class InitConnectionRunnable implements Runnable
{

    final RemoteScreenController activity;
    final String                host;
    final int                   port;
    final String                password;
    final int                   scale;
    final int                   bpp;
    final AtomicBoolean         connectFinished;

    InitConnectionRunnable( RemoteScreenController paramRemoteScreenController, String paramString1, int paramInt1,
            String paramString2, int paramInt2, int paramInt3, AtomicBoolean paramAtomicBoolean )
    {
        this.activity = paramRemoteScreenController;
        this.host = paramString1;
        this.port = paramInt1;
        this.password = paramString2;
        this.scale = paramInt2;
        this.bpp = paramInt3;
        this.connectFinished = paramAtomicBoolean;
    }

    public void run()
    {
        // the password is masked so it never reaches the log
        RemoteScreenController.logger.info( "initConnection " + this.host + ":" + this.port + " ? ***"
                + " scale=" + this.scale + " bpp=" + this.bpp );
        // Blocks until startConnect returns; the false argument and the scale and bpp values are
        // passed to the bridge as they are.
        VncBridgeJNI.ConnectionError localConnectionError = this.activity.vncBridge.startConnect( this.host, this.port,
                this.password, false, this.scale, this.bpp );
        RemoteScreenController.logger.info( "initConnection result " + localConnectionError );
        synchronized ( this.activity )
        {
            // If the timeout already claimed the flag, this result is dropped, because
            // ConnectTimeoutRunnable has been posted to report ConnectTimeOut instead.
            if ( this.connectFinished.get() )
            {
                return;
            }
            this.connectFinished.set( true );
        }
        this.activity.handler.post( new ConnectionResultRunnable( this, localConnectionError ) );
    }
}
