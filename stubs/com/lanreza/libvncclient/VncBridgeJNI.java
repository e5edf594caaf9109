/* Stand-in for the native VNC client library libvncclient (not served; the device's screen that it
 * shows is not rebuilt): a connection succeeds and hands its observer one plain frame, the device's
 * screen (DEVICE_WIDTH x DEVICE_HEIGHT) at the scale asked for, then a redraw; the device that
 * serves that link (the running server stand-ins) learns that the phone joined. Touches (mouse
 * events) are taken and reach no screen; closeConnection ends an open session, which the observer
 * is told of as finished. */
package com.lanreza.libvncclient;

import java.util.Arrays;

import standin.StandIns;

public class VncBridgeJNI {

    public enum ConnectionError {
        ALLOK,
        ConnectTimeOut,
        ConnectFailed
    }

    /** The device's screen, as the app's canvas assumes it before a frame comes. */
    private static final int DEVICE_WIDTH = 1280;
    private static final int DEVICE_HEIGHT = 800;
    private static final int PLAIN_GREY = 0xFF808080;

    private CanvasObserver observer;

    private volatile boolean open;

    public void setObserver(CanvasObserver observer) {
        this.observer = observer;
    }

    /**
     * The frame is the device's screen divided by scale (1 or less: full size), as one array of
     * ARGB pixels at offset 0, placed at 0,0.
     */
    public ConnectionError startConnect(String host, int port, String password, boolean viewOnly, int scale, int bpp) {
        int divisor = Math.max(1, scale);
        int width = DEVICE_WIDTH / divisor;
        int height = DEVICE_HEIGHT / divisor;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, PLAIN_GREY);
        open = true;
        if (observer != null) {
            observer.updateIniFrame(pixels, 0, 0, 0, width, height);
            observer.updateRedraw();
        }
        StandIns standIns = StandIns.running();
        if (standIns != null) {
            standIns.screenJoined(password); // the password is the link id
        }
        return ConnectionError.ALLOK;
    }

    /** Taken: there is no device's screen for it to reach. */
    public void sendMouseEvent(int x, int y, int buttonMask) {
    }

    public void closeConnection() {
        if (open) {
            open = false;
            if (observer != null) {
                observer.updateFinish();
            }
        }
    }

    public void finishVnc() {
        observer = null;
    }
}
