/*
 * Runs the controlling side of a remote screen session. onCreate reads the link, proxy and display
 * settings from the intent, mutes the mic, connects a RemoteScreenController to a canvas and a
 * VncBridgeJNI, and starts the connection. The controller reports back through the
 * ConnectionListener methods, which move connectionState between initial, connected and
 * disconnected and close the screen on a failure. Device details come from the service once view
 * and service are ready, or else through a request answered on an RxBus tag, and they decide the
 * control panel button layout. Finishing triggers teardown in onPause, which reports the session
 * duration, notifies the service and closes the connection, and the exiting flag then silences
 * later callbacks.
 */
package com.valvirex.vulture.activity.control;

import android.animation.Animator;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.aidl.INemoCallService;
import com.valvirex.json.IoUtil;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.shared.call.CallSession;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.view.alphaview.AlphaTextView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.lanreza.libvncclient.RemoteControllingUtil;
import com.lanreza.libvncclient.VncBridgeJNI;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.util.TreeSet;
import java.util.logging.Logger;

/**
 * 屏幕控制中
 */
public class RemoteNewControllingActivity extends BaseActivity implements ConnectionListener {

    /**
     * Values for connectionState: INITIAL until the bridge reports a connection, CONNECTED after
     * onClosed, DISCONNECTED after a failure, a break or teardown in onPause.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_CONNECTED = 1;
    private static final int STATE_DISCONNECTED = 2;
    static final Logger LOGGER = Logger.getLogger("RemoteNewControllingActivity");
    public static final int RETRY_DELAY_MS = 500;

    public static final String EXTRA_DEVICE_ID = "deviceId";

    public static final String EXTRA_LINK_ID = "linkId";
    public static final String EXTRA_PROXY_IP = "proxy_ip";
    public static final String EXTRA_PROXY_PORT = "proxy_port";
    public static final String EXTRA_SCALE = "scale";
    public static final String EXTRA_BPP = "bpp";
    public static final String EXTRA_DELAY_TIME = "delayTime";

    public static final String EXTRA_DISABLE_RECT_STRING = "mDisableRectString";

    public static final String EXTRA_CALL_INDEX = "call_index";

    private static TreeSet<Float> SCALE_STEPS = new TreeSet<Float>();

    static {
        SCALE_STEPS.add(2.0f);
        SCALE_STEPS.add(3.75f);
    }

    public static final Interpolator INTERPOLATOR = PathInterpolatorCompat.create(0.33f, 0f, 0.15f, 1f);

    RelativeLayout remoteScreenLayout;

    RelativeLayout controlPanelLayout;

    private View emptyView;

    private AlphaTextView controlPanelButton;

    AlphaTextView muteButton;

    private AlphaTextView disconnectButton;

    private TextView arrowView;

    /**
     * Peer device id from the intent, 0 when absent; it is used for every service call and for the
     * device lookup.
     */
    long deviceId;

    private String disableRectString;

    /**
     * Comma-split pieces of disableRectString, or null when no string was passed; handed to the
     * canvas together with delayTime.
     */
    private String[] disableRects;

    private int delayTime;

    private String linkId;

    private String proxyIp;

    private int proxyPort;

    private int scale;

    private int bpp;

    /**
     * Set once onPause has torn the session down while finishing; after that, connection callbacks
     * no longer alert or call finish.
     */
    boolean exiting = false;

    RemoteScreenController controller = new RemoteScreenController();

    /**
     * Index from the latest incoming-call message, -1 when none arrived or the message lacked it.
     */
    int callIndex = -1;

    private MediaPlayer mediaPlayer;

    /**
     * Wall-clock millis of the latest onClosed; 0 means never connected, which makes the reported
     * duration 0.
     */
    private long connectedTime;

    private boolean adminMode = false;

    private boolean privateMode = false;

    private int connectionState = STATE_INITIAL;

    /**
     * Starts false, so onCreate's stat event reports status=false.
     */
    boolean micEnabled = false;

    /**
     * When true, onPause skips the dismiss and nickname calls to the service.
     */
    boolean peerHungUp = false;
    int state = STATE_INITIAL;

    /**
     * The actionType string equals the RxBus tag on onRxRemeoteDevice, which is how the answer
     * comes back to updateControlPanel; a RemoteException is only printed.
     */
    private void requestDeviceInfo(long deviceId){
        String actionType = "get_remeote_device";
        try {
            StaticValueHolder.getValue().setMessageFlagsWithReason(String.valueOf(deviceId), false, true,actionType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView because every lookup reads the inflated layout; each listener
     * gets a reference to this activity.
     */
    private void bindViews(){
        remoteScreenLayout = (RelativeLayout)findViewById(R.id.controlling_remote_screen);
        arrowView = (TextView) findViewById(R.id.arrow);
        controlPanelLayout = (RelativeLayout) findViewById(R.id.control_panel_layout);
        emptyView = findViewById(R.id.empty_view);
        controlPanelButton  = (AlphaTextView) findViewById(R.id.remoting_control_panel);
        muteButton = (AlphaTextView) findViewById(R.id.remoting_mute);
        disconnectButton = (AlphaTextView) findViewById(R.id.remoting_disconnect);
        arrowView.setOnClickListener(new PanelClickListener(this));
        emptyView.setOnClickListener(new HidePanelClickListener(this));
        controlPanelButton.setOnClickListener(new RemoteEndClickListener(this));
        muteButton.setOnClickListener(new MuteClickListener(this));
        disconnectButton.setOnClickListener(new HangUpClickListener(this));
    }

    /**
     * Always hides the panel layout first, then picks the button layout; the LinearLayout casts
     * need the buttons' parent to be a LinearLayout.
     */
    private void updateControlPanel(UserDevice userDevice){
        controlPanelLayout.setVisibility(View.GONE);
        if ( userDevice != null) {
            LOGGER.info("UserDevice" + userDevice.toString());
            LOGGER.info("UserDevice.isFishUI4: " + userDevice.isFishUI4());
        } else{
            LOGGER.info("UserDevice null");
        }
        // Needs both a non-null version and isFishUI4; otherwise the else branch applies, so a
        // null device gets a hidden panel button, no top margin on mute and the default margin on
        // disconnect.
        if ( userDevice != null && userDevice.getNemoVersion() != null && userDevice.isFishUI4()){
            controlPanelButton.setVisibility(View.VISIBLE);
            /**
             * 对新版本的uz适配
             */
            LinearLayout.LayoutParams muteLP = (LinearLayout.LayoutParams) muteButton.getLayoutParams();
            muteLP.setMargins(0, (int) getResources().getDimension(R.dimen.remote_control_pannel_4_0_2_margin_top), 0, 0);
            muteButton.setLayoutParams(muteLP);
            LinearLayout.LayoutParams discLP = (LinearLayout.LayoutParams) disconnectButton.getLayoutParams();
            discLP.setMargins(0, (int) getResources().getDimension(R.dimen.remote_control_pannel_4_0_2_margin_top), 0, 0);
            disconnectButton.setLayoutParams(discLP);
        }else{
            controlPanelButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams muteLP = (LinearLayout.LayoutParams) muteButton.getLayoutParams();
            muteLP.setMargins(0, 0, 0, 0);
            muteButton.setLayoutParams(muteLP);
            LinearLayout.LayoutParams discLP = (LinearLayout.LayoutParams) disconnectButton.getLayoutParams();
            discLP.setMargins(0, (int) getResources().getDimension(R.dimen.remote_control_pannel_default_2_margin_top), 0, 0);
            disconnectButton.setLayoutParams(discLP);
        }
    }

    /**
     * Posting queues the SlideOutRunnable on the view's message queue instead of running it now; a
     * null view does nothing.
     */
    public static void postAnimatedView(View animatedView, View activityRootView, Animator.AnimatorListener listener){
        if(animatedView == null){
            return;
        }
        animatedView.post(new SlideOutRunnable(activityRootView,animatedView, listener));
    }

    /**
     * Same deferral as postAnimatedView, with a SlideInRunnable; a null view does nothing.
     */
    public static void postViewAfterLayout(View viewAfterLayout, View activityRootView){
        if(viewAfterLayout == null){
            return;
        }
        viewAfterLayout.post(new SlideInRunnable(activityRootView, viewAfterLayout));
    }

    /**
     * Reports a broken connection to the service, then alerts and finishes only on the first move
     * to DISCONNECTED and only while not exiting, so a repeated callback or one during teardown
     * stays silent.
     */
    @Override
    public void onFinished() {
        LOGGER.info("onConnect onConnectBroken, deviceid=" + deviceId);
        try {
            getAIDLService().selectItem(deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (connectionState != STATE_DISCONNECTED) {

            connectionState = STATE_DISCONNECTED;
            if (!exiting) {
                AlertUtil.showAlert(R.string.peer_vnc_broken);
                this.finish();
            }
        }
    }

    /**
     * Unlike onFinished, this checks the service for null and sets DISCONNECTED whatever the prior
     * state, but it still skips the alert and finish while exiting.
     */
    @Override
    public void onConnectionError(VncBridgeJNI.ConnectionError connectionError) {
        LOGGER.info("onConnect onConnectFailed, error= " + connectionError + " deviceid=" + deviceId);
        INemoCallService nemoCallService = getAIDLService();
        if (nemoCallService != null) {
            try {
                nemoCallService.selectItem(deviceId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        connectionState = STATE_DISCONNECTED;
        if (!exiting) {
            AlertUtil.showAlert(R.string.connect_to_rfb_failed);
            finish();
        }
    }

    /**
     * Marks the session connected and stamps connectedTime, the start point for the duration stat
     * in onPause.
     */
    @Override
    public void onClosed() {
        connectedTime = System.currentTimeMillis();
        LOGGER.info("onConnect Success ");
        connectionState = STATE_CONNECTED;
    }

    /**
     * Any failure is logged and swallowed, so a sound that cannot play never stops the flow. The
     * descriptor is closed either way.
     */
    public void playSound(int resId) {
        AssetFileDescriptor file = getResources().openRawResourceFd(resId);
        try {
            // Releasing the previous player first keeps at most one player alive, so the hang-up
            // sound replaces the connect sound.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(file);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the RxBus subscription lives as long
        // as the activity.
        RxBus.get().register(this);
        RemoteControllingUtil.setInControlling(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getIntent() != null) {
            linkId = getIntent().getStringExtra(EXTRA_LINK_ID);
            proxyIp = getIntent().getStringExtra(EXTRA_PROXY_IP);
            proxyPort = getIntent().getIntExtra(EXTRA_PROXY_PORT, 0);
            // Defaults when extras are missing: scale 3, bpp 16, proxy port 0, device id 0, delay
            // 0.
            scale = getIntent().getIntExtra(EXTRA_SCALE, 3);
            bpp = getIntent().getIntExtra(EXTRA_BPP, 16);
            deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, 0);
            delayTime = getIntent().getIntExtra(EXTRA_DELAY_TIME, 0);
            disableRectString = getIntent().getStringExtra(EXTRA_DISABLE_RECT_STRING);
            if (disableRectString != null) {
                // For example, a string with two commas gives three entries, and a string without
                // commas gives one.
                disableRects = disableRectString.split(",");
            }
            LOGGER.info("mDisableRectString" + disableRectString + "mDisableRectTime" + delayTime);
            adminMode = getIntent().getBooleanExtra("admin_mode", false);
            privateMode = getIntent().getBooleanExtra(RequestingControlActivity.PRIVACY_MODE, false);
        }
        //关闭麦回音
        try {
            // Any failure to turn the mic off is ignored.
            StaticValueHolder.getValue().setMicEnabled(false);
        } catch (Exception e) {
        }
        connectionState = STATE_INITIAL;
        // The layout must be set before the canvas and state view lookups below.
        setContentView(R.layout.activity_remote_new_controlling);

        VncBridgeJNI vncBridgeJNI = new VncBridgeJNI();
        CanvasView remoteCanvas = (CanvasView) findViewById(R.id.remote_canvas);
        remoteCanvas.setDisableRect(delayTime, disableRects);
        controller.init(remoteCanvas, (TextView) findViewById(R.id.txt_conn_state));
        // Listener and bridge are attached before showAndConnect so that early callbacks reach
        // this activity.
        controller.setListener(this);
        controller.attachBridge(vncBridgeJNI);
        //上报麦状态
        RxBus.get().post(new StatEvent("app_remote_control_mic_status", new String[]{"status=" + String.valueOf(micEnabled)}));
        //播放进入手控音乐
        playSound(R.raw.connect_success);
        // Without a link id no connection starts and connectionState stays INITIAL.
        if (!TextUtils.isEmpty(linkId)) {
            LOGGER.info("onCreate");
            controller.showAndConnect(linkId, proxyIp, proxyPort, scale, bpp);
        }
        bindViews();
    }

    @Override
    protected void onDestroy() {
        try {
            // Tells the service "hand up" for the current call session's index; any exception on
            // this path is only printed.
            CallSession currentCallSession = StaticValueHolder.getValue().getCurrentCallSession();
            if (currentCallSession != null) {
                getAIDLService().setLanguage(currentCallSession.getCallIndex(), "hand up");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        LOGGER.info("setInControlling false onDestroy");
        // Clears the in-controlling flag set in onCreate.
        RemoteControllingUtil.setInControlling(false);
        if (controller != null) {
            controller.cancelTimeout();
        }
        RxBus.get().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onMessage(Message msg) {
        // On a peer exit it plays a sound, alerts and closes the connection, then finish leads
        // into the onPause teardown.
        if (msg.what == Msg.Business.BS_RCV_REMOTE_CONTROL_EXIT) {
            //播放挂断音乐
            playSound(R.raw.connect_hang_up);
            AlertUtil.showAlert(R.string.exist_control_peer);
            controller.closeConnection();
            finish();
        } else if (msg.what == Msg.Call.CA_INCOMMING_CALL) {
            callIndex = msg.getData().getInt("callIndex", -1);
            LOGGER.info("onMessage: Msg.Call.CA_INCOMMING_CALL, callIndex=" + callIndex);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        LOGGER.info("onPause");
        // Teardown runs only when finishing, so a pause caused by another window keeps the
        // session.
        if (isFinishing()) {
            LOGGER.info("onPause, isFinishing");
            // For example, connectedTime 1000 and a current time of 61000 report 60000 ms; admin
            // mode takes precedence over private mode for the label.
            long duration = connectedTime == 0 ? 0 : System.currentTimeMillis() - connectedTime;
            if(adminMode){
                RxBus.get().post(new StatEvent("remote_control_duration",new String[]{"manager",String.valueOf(duration)}));
            }else if(privateMode){
                RxBus.get().post(new StatEvent("remote_control_duration",new String[]{"private",String.valueOf(duration)}));
            }else{
                RxBus.get().post(new StatEvent("remote_control_duration",new String[]{"no_private",String.valueOf(duration)}));
            }

            // INITIAL or CONNECTED means no failure callback set DISCONNECTED yet, so the service
            // is told this side ended; the state then becomes DISCONNECTED so later callbacks do
            // not alert.
            if(connectionState == STATE_CONNECTED ||connectionState == STATE_INITIAL){
                try {
                    if(!peerHungUp) {
                        getAIDLService().dismissNotification(deviceId);
                        getAIDLService().setNickname("hand up");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                connectionState = STATE_DISCONNECTED;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            controller.closeConnection();
            // From here on, onFinished and onConnectionError skip their alert and finish.
            exiting = true;
        }
    }

    @Subscribe(tags={
            @Tag("get_remeote_device")
    })
    public void onRxRemeoteDevice(Message message) {
        LOGGER.info("==yy======message===>" + message);
        // Only messages with a non-null obj and arg1 equal to BS_RESTAPI_RESPONSE_SUCCESS are
        // handled. A UserProfile payload is ignored.
        if(message != null && message.obj != null && message.arg1 == Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS){
            if(message.obj instanceof UserProfile){
                UserProfile userProfile = (UserProfile)message.obj;
            }else if(message.obj instanceof UserDevice){
                UserDevice userDevice = (UserDevice)message.obj;
                LOGGER.info("==yy======message===>" + userDevice.getDisplayName() +  " getDeviceType: " +userDevice.getDeviceType());
                LOGGER.info("UserDevice.isFishUI4: " + userDevice.isFishUI4());
                // Applies the same panel layout as when the service already had the device.
                updateControlPanel(userDevice);
            }
        }
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        super.onViewAndServiceReady(service);
        try {
            UserDevice userdevice = service.getUserDevice(deviceId);
            if(userdevice!=null){
                updateControlPanel(userdevice);
            }else{
                requestDeviceInfo(deviceId);
            }
        } catch (Exception e) {
            requestDeviceInfo(deviceId);
        }
    }
}
