/*
 * Drives a remote screen session and relays its results to a canvas view and a listener. After
 * init creates the single-thread executor and attachBridge registers this object as the bridge's
 * observer, connect runs the blocking bridge connect on that executor while a ten-second Timer
 * races it. The bridge then calls back through the observer methods to push frames, redraws,
 * errors and finish events. Listener callbacks and view changes are posted to the main looper.
 */
package com.valvirex.vulture.activity.control;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanreza.libvncclient.CanvasObserver;
import com.lanreza.libvncclient.VncBridgeJNI;
import com.lanreza.libvncclient.VncBridgeJNI.ConnectionError;
import com.eldeza.xiaodu.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * Callbacks from the bridge may arrive off the main thread, so anything touching views or the
 * listener goes through mainHandler or postInvalidate.
 */
public class RemoteScreen implements CanvasObserver {

    private final static Logger logger = Logger.getLogger("RemoteScreen");

    private CanvasView canvasView;
    private ConnectionListener listener;
    private TextView statusText;

    /**
     * Single thread, so connect and disconnect jobs run strictly in submission order; a disconnect
     * queued during a slow connect waits for it to return.
     */
    private ScheduledExecutorService executor;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keeps the last initial frame so setFrame can rebuild the canvas later, for example on a
     * fresh CanvasView.
     */
    private FrameData frame = null;
    private Timer timeoutTimer;
    private VncBridgeJNI vncBridge;

    public static interface ConnectionListener {
        public void onConnected();
        public void onConnectFailed(ConnectionError error);
        public void onFinished();
    }

    /**
     * Must run before connect or disconnect, since both submit to the executor created here.
     */
    public void init(CanvasView canvasView,TextView statusText) {
        logger.info("init remote screen");
        this.canvasView = canvasView;
        this.statusText = statusText;
        executor = Executors.newSingleThreadScheduledExecutor();
    }
    
    /**
     * Needs init first, because it hands the bridge to canvasView; connect needs this too, since
     * startConnection calls vncBridge directly.
     */
    public void attachBridge(VncBridgeJNI bridge){
        this.vncBridge = bridge;
    	this.vncBridge.setObserver(this);
        canvasView.setVncBridge(vncBridge);
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on the executor, so it closes and finishes the bridge only after any pending connect
     * job has returned.
     */
    public void disconnect() {
        logger.info("closeConnection");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (vncBridge != null) {
                    logger.info("closeConnection start ");
                    vncBridge.closeConnection();
					logger.info("closeConnection start 1 " + vncBridge);
                    vncBridge.finishVnc();
					logger.info("closeConnection start 2 ");
                }
                vncBridge = null;
            }
        });
    }

    public void connect(String pwd,String host,int port,int scale,int bpp) {
        statusText
                .setVisibility(View.VISIBLE);
        startConnection(host, port, pwd, scale, bpp,true);
    }

    private void startConnection(final String host, final int port, final String pw, final int scale,
    							 final int bpp, final Boolean ip) {
        // Shared by the connect job and the timeout task; whichever sets it first under the lock
        // reports, and the other returns silently, so the listener hears one outcome per attempt.
        final AtomicBoolean done = new AtomicBoolean(false);
        executor.execute(new Runnable() {

            @Override
            public void run() {
                logger.info("initConnection " + host + ":" + port + " scale="+scale+ " bpp="+bpp);
                final ConnectionError result = vncBridge.startConnect(host, port, pw, false, scale, bpp);
                logger.info("initConnection result " + result);
                synchronized (RemoteScreen.this) {
                    if (done.get()) return;
                    done.set(true);
                }

                // Posted to the main thread because it changes statusText visibility and text and
                // calls the listener.
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if(result != ConnectionError.ALLOK) {
                            statusText
                                    .setText(R.string.connect_to_rfb_failed);
                            if(listener != null) {
                                listener.onConnectFailed(result);
                            }
                        }
                        else {
                            statusText.setVisibility(View.GONE);
                            if(canvasView != null) {
                                canvasView.clearTouchRectAfterDelay();
                            }

                            if(listener != null) {
                                listener.onConnected();
                            }
                        }
                    }
                });
            }

        });

        // Fires after 10 * 1000 ms unless the connect job already set done; it reads vncBridge
        // once into a local, because the field can be cleared concurrently by disconnect or the
        // finish and error callbacks.
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (RemoteScreen.this) {
                    if (done.get()) return;
                    done.set(true);
                }

                VncBridgeJNI bridge = vncBridge;
                if (bridge != null) {
                    logger.info("initConnection timeout ");
                    bridge.closeConnection();
                    logger.info("initConnection timeout end ");
                }
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if(listener != null) {
                            listener.onConnectFailed(ConnectionError.ConnectTimeOut);
                        }
                    }
                });
            }
        };
        logger.info("initConnection post ");
        timeoutTimer = new Timer();
        timeoutTimer.schedule(timeoutTask, 10 * 1000);
    }

    /**
     * postInvalidate is used because this callback may come from a non-UI thread.
     */
    @Override
    public void updateRedraw() {
        logger.info("updateRedraw " +canvasView.getVisibility());
        canvasView.postInvalidate();
    }

    @Override
    public void updateIniFrame(int[] pixels , int stride, int width ,
            int height ,int frameWidth, int frameHeight) {
    	logger.info("updateIniFrame "+width +" "+height +" "+frameWidth+" "+frameHeight +" date.length = "+pixels.length);
        // Field names do not match their contents: width keeps frameWidth, x keeps width and y
        // keeps height, so setFrame can replay the same initCanvas arguments; with width 800,
        // height 600 and frameWidth 1024, x is 800, y is 600 and width is 1024.
        frame = new FrameData();
        frame.pixels = pixels;
        frame.stride = stride;
        frame.height = frameHeight;
        frame.width = frameWidth;
        frame.x = width ;
        frame.y = height;
        this.canvasView.initCanvas(pixels, stride, frameWidth ,width , height, frameWidth, frameHeight);
    }

    public FrameData getFrame() {
        return this.frame;
    }

    /**
     * A null frame is ignored, leaving the canvas as it was.
     */
    public void setFrame(FrameData frame) {
        if(null != frame){
        	  this.canvasView.initCanvas(frame.pixels, frame.stride, frame.width ,frame.x , frame.y, frame.width, frame.height);
        }
    }

    @Override
    public void updateFinish() {
        clearBridgeAndNotify();
    }

    /**
     * Clears the bridge first so later disconnect calls skip closing it, then notifies onFinished
     * on the main thread.
     */
    private void clearBridgeAndNotify() {
        vncBridge = null;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onFinished();
                }
            }
        });
    }

    /**
     * Stops a pending timeout; before init or connect the timer is null and this does nothing.
     */
    public void cancelTimeout() {
        if(timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    /**
     * Finishes and drops the bridge without telling the listener, unlike updateFinish.
     */
    @Override
    public void updateError() {
        if(vncBridge != null)
            vncBridge.finishVnc();
        vncBridge = null;
    }
}
