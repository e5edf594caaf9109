/*
 * Main-thread half of the connect timeout: ConnectTimeoutTask posts it through the controller's
 * handler, and it reports ConnectTimeOut to the listener when one is set.
 */
package com.valvirex.vulture.activity.control;

import com.lanreza.libvncclient.VncBridgeJNI;

final class ConnectTimeoutRunnable implements Runnable
{
    final ConnectTimeoutTask task;

    ConnectTimeoutRunnable( ConnectTimeoutTask connecttimeouttask )
    {
        this.task = connecttimeouttask;
    }

    public void run()
    {
        if ( this.task.activity.listener != null )
        {
            this.task.activity.listener.onConnectionError( VncBridgeJNI.ConnectionError.ConnectTimeOut );
        }
    }
}
