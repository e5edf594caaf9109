/* Stand-in for the native VNC client library libvncclient (not served): there is no native client on this host, so no connection is made and no frame arrives. */
package com.lanreza.libvncclient;

public class VncBridgeJNI {

    public enum ConnectionError {
        ALLOK,
        ConnectTimeOut,
        ConnectFailed
    }

    private CanvasObserver observer;

    public void setObserver(CanvasObserver observer) {
        this.observer = observer;
    }

    /**
     * Always ConnectFailed: the native client that would open the session is not present.
     */
    public ConnectionError startConnect(String host, int port, String password, boolean viewOnly, int scale, int bpp) {
        return ConnectionError.ConnectFailed;
    }

    public void sendMouseEvent(int x, int y, int buttonMask) {
    }

    public void closeConnection() {
    }

    public void finishVnc() {
        observer = null;
    }
}
