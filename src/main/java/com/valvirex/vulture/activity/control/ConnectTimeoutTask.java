/*
 * Timer task that races InitConnectionRunnable for the shared connectFinished flag, and only the
 * one that sets it first reports an outcome. When the timeout wins, it closes the bridge's
 * connection off the main thread and posts ConnectTimeoutRunnable to the handler.
 */
package com.valvirex.vulture.activity.control;

import com.lanreza.libvncclient.VncBridgeJNI;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

final class ConnectTimeoutTask extends TimerTask
{
    final RemoteScreenController activity;
    final AtomicBoolean          connectFinished;

    ConnectTimeoutTask( RemoteScreenController paramRemoteScreenController, AtomicBoolean paramAtomicBoolean )
    {
        this.activity = paramRemoteScreenController;
        this.connectFinished = paramAtomicBoolean;
    }

    public void run()
    {
        synchronized ( this.activity )
        {
            if ( this.connectFinished.get() )
            {
                return;
            }
            this.connectFinished.set( true );
        }
        // Read once so that the null check and the calls use the same reference.
        VncBridgeJNI bridge = this.activity.vncBridge;
        if ( bridge != null )
        {
            RemoteScreenController.logger.info( "initConnection timeout " );
            bridge.closeConnection();
            RemoteScreenController.logger.info( "initConnection timeout end " );
        }
        this.activity.handler.post( new ConnectTimeoutRunnable( this ) );
    }
}
