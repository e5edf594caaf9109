/*
 * Runs one remote screen session. init stores the canvas and status views and creates a fresh
 * single-thread executor. attachBridge links a VncBridgeJNI to this observer and to the canvas.
 * showAndConnect queues the connection on the executor, while a Timer fires a ConnectTimeoutTask
 * after 10 seconds; the connect runnable and the timeout task share an AtomicBoolean made per
 * attempt. Bridge callbacks arrive through the CanvasObserver methods: the initial frame is stored
 * and drawn, redraws invalidate the canvas, and a finish drops the bridge and notifies the
 * listener on the main thread. init must come first, since the other calls use the executor and
 * views it sets.
 */
package com.valvirex.vulture.activity.control;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanreza.libvncclient.CanvasObserver;
import com.lanreza.libvncclient.VncBridgeJNI;

import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class RemoteScreenController implements CanvasObserver {

    static final Logger logger = Logger.getLogger("RemoteScreen");

    VncBridgeJNI vncBridge;

    CanvasView canvasView;

    TextView statusText;

    Handler handler = new Handler(Looper.getMainLooper());

    private ScheduledExecutorService executor;

    private FrameData lastFrame = null;

    private Timer timeoutTimer;

    ConnectionListener listener;

    private void notifyFinished() {

        vncBridge = null;
        // vncBridge is dropped at once, but the listener is called on the main looper so that it
        // may touch views.
        handler.post(new FinishNotifyTask(this));
    }


    private void initConnection(String proxyAddr, int proxyPort, String passWord, int scale, int bpp, Boolean forceIpv4) {
        AtomicBoolean timeOutLockVnc = new AtomicBoolean(false);
        this.executor.execute(new InitConnectionRunnable(this, proxyAddr, proxyPort, passWord, scale, bpp, timeOutLockVnc));
        ConnectTimeoutTask connectTimeoutTask = new ConnectTimeoutTask(this, timeOutLockVnc);

        logger.info("initConnection post ");
        this.timeoutTimer = new Timer();
        timeoutTimer.schedule(connectTimeoutTask, 10000);

    }


    public void init(CanvasView canvasView, TextView statusText) {

        logger.info("init remote screen");

        this.canvasView = canvasView;
        this.statusText = statusText;
        // A previous executor is shut down so that calling init again does not leave its thread
        // running; tasks already queued on it still finish.
        if (this.executor != null) {
            this.executor.shutdown();
        }
        this.executor = Executors.newSingleThreadScheduledExecutor();

    }

    public void setListener(ConnectionListener listener){
        this.listener = listener;
    }

    public void attachBridge(VncBridgeJNI bridge){
        this.vncBridge = bridge;
        this.vncBridge.setObserver(this);
        this.canvasView.setVncBridge(this.vncBridge);
    }

    public void showAndConnect(String passWord, String proxyAddr, int proxyPort, int scale, int bpp) {
        statusText.setVisibility(View.VISIBLE);
        initConnection(proxyAddr, proxyPort, passWord, scale, bpp, true);
    }

    public void closeConnection() {
        logger.info("closeConnection");
        // After a close the executor is shut down, and execute would then throw
        // RejectedExecutionException, so a second close returns here.
        if (this.executor.isShutdown()) {
            return;
        }
        this.executor.execute(new CloseConnectionRunnable(this));
        // Queued work still runs; the thread ends once the close task is done.
        this.executor.shutdown();
    }

    public void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    public FrameData getLastFrame() {
        return lastFrame;
    }

    public void redrawFrame(FrameData lastFrame) {
        if (lastFrame != null) {
            this.canvasView.initCanvas(lastFrame.pixels, lastFrame.x, lastFrame.y,
                    lastFrame.width, lastFrame.height, lastFrame.y, lastFrame.bpp);
        }
    }

    @Override
    public void updateError() {
        // On error the bridge is finished and dropped; unlike updateFinish, this does not notify
        // the listener.
        if (this.vncBridge != null)
            this.vncBridge.finishVnc();
        this.vncBridge = null;
    }

    @Override
    public void updateFinish() {
        notifyFinished();
    }

    @Override
    public void updateIniFrame(int[] date, int x, int width, int height, int y, int bpp) {
        logger.info("updateIniFrame " + width + " " + height + " " + y + " " + bpp + " date.length = " + date.length);
        lastFrame = new FrameData();
        lastFrame.pixels = date;
        lastFrame.x = x;
        lastFrame.bpp = bpp;
        lastFrame.y = y;
        lastFrame.width = width;
        lastFrame.height = height;
        this.canvasView.initCanvas(date, x, y, width, height, y, bpp);
    }

    @Override
    public void updateRedraw() {
        logger.info("updateRedraw " + canvasView.getVisibility());
        // postInvalidate works from any thread, so the bridge callback does not need to be on the
        // UI thread.
        this.canvasView.postInvalidate();
    }
}
