/*
 * Tears down the controller's VNC bridge: when one is set, it closes the connection and then calls
 * finishVnc. In every case it leaves the vncBridge field null, so later null checks see no bridge.
 */
package com.valvirex.vulture.activity.control;

final class CloseConnectionRunnable implements Runnable
{

    final RemoteScreenController activity;

    CloseConnectionRunnable(RemoteScreenController paramRemoteScreenController) {
        this.activity = paramRemoteScreenController;
    }

    public void run()
    {
        if (this.activity.vncBridge != null)
        {
            RemoteScreenController.logger.info("closeConnection start ");
            this.activity.vncBridge.closeConnection();
            RemoteScreenController.logger.info("closeConnection start 1 " + this.activity.vncBridge);
            this.activity.vncBridge.finishVnc();
            RemoteScreenController.logger.info("closeConnection start 2 ");
        }
        this.activity.vncBridge = null;
    }
}
