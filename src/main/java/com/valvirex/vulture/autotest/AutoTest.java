/*
 * Drives automated call tests by binding to a service reached through IServiceAidl and exchanging
 * messages with it. A broadcast receiver handles startup, enable and shutdown requests. Startup
 * binds the service, and the connection callback calls start, which registers a Messenger for
 * AutoTestHandler and launches an AutoTestThread. The handler forwards pushed commands to that
 * thread, resends the run command, uploads logs, and records call state, call index and alarm or
 * media events. Those results land in static strings that tests read and reset through the getters
 * and clear methods, while instance methods such as login, placeCall, hangUp and dialPeer call the
 * bound service.
 */
package com.valvirex.vulture.autotest;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.utils.UploadLogUtil;
import android.utils.VersionUtil;
import android.utils.DeviceInfoUtil;

import api.IServiceAidl;
import vulture.debugsettings.DebugPreferences;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.shared.call.ReportEvent;

import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * for android automation tests
 *
 */
public class AutoTest {

    private static final Logger logger = Logger.getLogger(AutoTest.class.getName());
    /**
     * Created eagerly and passed to AutoTestHandler as its owner, so a callIndex set by handler
     * messages is the one used by instance methods reached through getInstance.
     */
    private static AutoTest instance = new AutoTest();
    /**
     * Set to the application context by the startup broadcast before binding, then overwritten by
     * start; cleared on disconnect, and unbindService returns early while it is null.
     */
    private static Context context = null;
    private static IServiceAidl service = null;
    /**
     * Result strings stay null until the handler records something, and the clear methods set them
     * back to null between test steps.
     */
    private static String callState = null;
    private static String uploadResult = null;
    private static String mediaErrors = null;
    private static String alarmEvents = null;

    /**
     * Tracks the last run state actually sent; it changes only while started is true.
     */
    private static boolean enabled = false;
    private static boolean enableTcp = false;
    private static DebugPreferences vultureModule = null;
    private static boolean started = false;
    private static AutoTestThread autoTestThread = null;

    private static AutoTestHandler handler;

    private static ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            service = IServiceAidl.Stub.asInterface(binder);
            // Passes the enableTcp flag taken from the startup broadcast; on a later reconnect
            // start returns early because started is still true, so only the service field is
            // refreshed.
            start(context, service, enableTcp);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Leaves started and enabled untouched, so a new connection reuses the existing thread
            // rather than starting another.
            service = null;
            context = null;
        }

    };

    public static AutoTest getInstance() {
        return instance;
    }

    /**
     * Taken from arg1 of message 3020 and used by hangUp, upgrade, checkCallConnected and
     * dialPeer; it is 0 until such a message arrives.
     */
    private int callIndex;
    /**
     * Set by placeCall and sent again by dialPeer and checkCallConnected.
     */
    private String remoteUri;


    public static String getCallState() {
        return callState;
    }

    public static void clearCallState() {
        callState = null;
    }

    public static String getUploadResult() {
        return uploadResult;
    }

    public static void clearUploadResult() {
        uploadResult = null;
    }

    public static String getMediaErrors() {
        return mediaErrors;
    }

    public static void clearMediaErrors() {
        mediaErrors = null;
    }

    public static String getAlarmEvents() {
        return alarmEvents;
    }

    public static void clearAlarmEvents() {
        alarmEvents = null;
    }

    public static void start(Context contextIn, IServiceAidl serviceIn, boolean enableTcpIn) {

        // Makes start idempotent, because both the connection callback and direct callers can
        // reach it.
        if (started) {
            logger.info("AutoTest already started, return");
            return;
        } else {
            context = contextIn;
            service = serviceIn;
            vultureModule = new DebugPreferences(context);
            // Switches on event reports, which arrive at the handler as message 3013.
            vultureModule.setEventReportEnabled(true);
            logger.info("AutoTest started...");
            try {
                handler = new AutoTestHandler(instance);
                // The Handler binds to the calling thread's Looper, and the service sends its
                // messages to it through this Messenger.
                service.registerMessenger(new Messenger(handler));
                autoTestThread = new AutoTestThread(context, service, enableTcpIn);
                autoTestThread.start();
                // Set only after every step above succeeds; if any throws, started stays false and
                // the enableAutoTest call below only updates the log.
                started = true;
            } catch (Exception ex) {
                logger.severe("fail to start AutoTest: " + ex);
            }

            enableAutoTest(true);
        }
    }

    /**
     * Does nothing when the requested state equals the current one; before start, enabled stays
     * false, so the same request can be repeated later.
     */
    public static void enableAutoTest(boolean checked) {
        if (enabled == checked) {
            logger.info("won't perform it: " + checked);
        } else {
            logger.info("enableAutoTest: " + checked);
            if (started) {
                sendRunCommand(checked);

                if (autoTestThread != null) {
                    autoTestThread.setMonitoring(checked);
                }
                enabled = checked;
            }
        }
    }

    /**
     * The first attempt runs 5 s after the call and repeats every 5 s until the service reports
     * ready; a RemoteException ends the retry chain. The room id is read when the request is sent,
     * not when it is scheduled.
     */
    private static void sendRunCommand(final boolean enable) {
        if (service != null) {
            // new Handler() needs a Looper on the calling thread, as it has on the main thread
            // where the receiver and connection callbacks run.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (service.isServiceReady()) {
                            String requestJson = buildRunRequest(enable, vultureModule.getAutotestRoomId());
                            service.sendJson(requestJson);
                        } else {
                            handler.postDelayed(this, 5000);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }, 5 * 1000);

        }
    }

    /**
     * Resets the flags and unbinds even when start never completed, so a later startup broadcast
     * can bind again.
     */
    public static void shutdown() {
        if (started) {
            if (autoTestThread != null && autoTestThread.isAlive()) {
                autoTestThread.shutdown();
            }
        }
        started = false;
        enabled = false;
        unbindService();
    }


    /**
     * With enable true and room 12 this builds {"request":[{"roomid":"12","command":"startrun"}]},
     * sending the room id as a string; it returns "" if building fails.
     */
    private static String buildRunRequest(boolean enable, int roomNumber) {
        String resultJson = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            String command = enable ? "startrun" : "stoprun";
            item.put("roomid", String.valueOf(roomNumber));
            item.put("command", command);
            array.put(item);
            jsonObject.put("request", array);
            resultJson = jsonObject.toString();
        } catch (JSONException e) {
            logger.info("fail to create request: " + e);
            e.printStackTrace();
        }
        // Android's JSONObject.toString returns null instead of throwing, so null is turned into
        // an empty string here.
        if (resultJson == null) {
            resultJson = "";
            logger.info("fail to create request by toString exception.");
        }
        return resultJson;
    }

    private static class AutoTestHandler extends Handler {
        private AutoTest owner;

        public AutoTestHandler(AutoTest autoTest) {
            owner = autoTest;
        }

        @Override
        public void handleMessage(Message msg) {
            logger.info("AutoTest thread handle message, msg.what:" + msg.what);
            // Message codes come from the service through the Messenger registered in start; codes
            // not listed are ignored.
            switch (msg.what) {
                case 201:
                    logger.info("AutoTest get massage from push Mudule");
                    // dispatch the pushed message to AutoTestThread
                    if (autoTestThread != null && autoTestThread.isAlive()) {
                        logger.info("AutoTest will handle this msg: " + msg.toString());
                        autoTestThread.forwardMessage(msg);
                    } else {
                        logger.info("AutoTest thread handler is null or is not ready.");
                    }
                    break;
                case 1000:
                    // The run command is resent only while the test is both started and enabled,
                    // so a stopped run is not restarted.
                    if (started && enabled) {
                        logger.info("notify AutoTest vulture.module to resend start command");
                        sendRunCommand(true);
                    }
                    break;
                case 4042:// upload logs
                    try {
                        owner.uploadLog();
                    } catch (RemoteException e) {
                        logger.severe("upload log failed: " + e);
                    }
                    break;
                case 3003:// call state change
                    CallState state = (CallState) msg.getData().getSerializable("state");
                    // Maps the state to "connected", "failed" or "" for any other state, so ""
                    // means a state change was seen while null means none arrived since the last
                    // clear.
                    if (state == CallState.CALL_STATE_CONNECTED) {
                        logger.info("connected, callState == CallState.CALL_STATE_CONNECTED");
                        callState = "connected";
                    } else if (state == CallState.CALL_STATE_DISCONNECTED) {
                        logger.info("stateResponce = failed, callState == CallState.CALL_STATE_DISCONNECTED");
                        callState = "failed";
                    } else {
                        callState = "";
                    }
                    break;
                case 3020:// call peer
                    owner.callIndex = msg.arg1;
                    break;
                case 3013:
                    ReportEvent event = (ReportEvent) msg.obj;
                    // Only events in the AlarmEvent collection are kept. NO_REMOTE_VIDEO and
                    // NO_REMOTE_AUDIO go to mediaErrors and all others to alarmEvents, each
                    // followed by "<br/>". For example, two NO_REMOTE_AUDIO events give
                    // "NO_REMOTE_AUDIO<br/>NO_REMOTE_AUDIO<br/>".
                    if (event != null && event.getCollection() != null && event.getContent() != null) {
                        if ("AlarmEvent".equals(event.getCollection())) {
                            if ("NO_REMOTE_VIDEO".equals(event.getContent()) || "NO_REMOTE_AUDIO".equals(event.getContent())) {
                                if (mediaErrors == null) {
                                    mediaErrors = "";
                                }
                                mediaErrors += event.getContent();
                                mediaErrors += "<br/>";
                            } else {
                                if (alarmEvents == null) {
                                    alarmEvents = "";
                                }
                                alarmEvents += event.getContent();
                                alarmEvents += "<br/>";
                            }
                        }
                    } else {
                        logger.severe("bad Event, event:" + event);
                    }
                    break;
                case 4080:
                    Object msgObj = msg.obj;
                    if (!(msgObj instanceof Exception) && msgObj instanceof RestMessage) {
                    }

                    break;
            }
        }
    }

    public static class AutoTestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != IntentActions.Receiver.START_AUTOTEST) {
                logger.info("not my action:" + intent.getAction());
            } else {
                // Preferences are created on the first broadcast. If the test is not yet started
                // and automation testing is switched off, the broadcast is ignored and the
                // instance is dropped so the setting is read again next time.
                if (vultureModule == null) {
                    vultureModule = new DebugPreferences(context);
                }
                if (vultureModule != null && !started && !vultureModule.isAutomationTestEnabled()) {
                    vultureModule = null;
                    return;
                }

                String msg = intent.getStringExtra("msg");
                logger.info("receiver got msg: " + msg);
                if ("startup".equals(msg)) {
                    // Stores the application context and TCP flag, then binds; the actual start
                    // happens later in onServiceConnected.
                    if (!started) {
                        AutoTest.context = context.getApplicationContext();
                        enableTcp = intent.getBooleanExtra("enableTcp", false);
                        bindService();
                    }
                } else if ("enable".equals(msg)) {
                    if (started) {
                        boolean enable = intent.getBooleanExtra("checked", false);
                        enableAutoTest(enable);
                    } else {
                        logger.info("enable not perform.");
                    }
                } else if ("shutdown".equals(msg)) {
                    shutdown();
                }
            }
        }
    }


    private static void bindService() {
        // Restricts the intent to this app's own package; BIND_AUTO_CREATE creates the service if
        // it is not running.
        context.bindService(new Intent(IntentActions.Service.getNemoService()).setPackage(context.getPackageName()), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private static void unbindService() {
        logger.info("unBind service");
        if (context == null) {
            return;
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            logger.info("service was not bound: " + e);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Posts to the same handler the service uses, so a test can trigger a code such as 1000 or
     * 4042 locally; the handler is created by start.
     */
    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void login(String serverAddress, String workstation, String passcode) {
        try {
            // Integer division drops the last five digits, so 1234567890 becomes 12345.
            int serialNumber = DeviceInfoUtil.getSerialNumber()/100000;
            int processors = Runtime.getRuntime().availableProcessors();
            String deviceId = DeviceInfoUtil.getDeviceId();
            // Sets the server host before the login request goes out.
            ServerUris.setServerHost(serverAddress);
            ActivityMessenger infoProvider = new ActivityMessenger(context);
            service.login(new LoginParams(workstation, passcode, serialNumber, processors, deviceId, getDeviceId2(), 1, infoProvider.getLastVersionCode()));
        } catch (RemoteException e) {
            logger.severe("AutoTest login failed: " + e);
        }
    }

    private String getDeviceId2() {
        String serial = null;
        Object phone = context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phone instanceof TelephonyManager) {
            serial = ((TelephonyManager) phone).getDeviceId();
        }

        // Falls back to Build.SERIAL when the telephony id is null or empty, or when no
        // TelephonyManager is available.
        return TextUtils.isEmpty(serial) ? Build.SERIAL : serial;
    }


    public void logout() {
        try {
            // A RemoteException is ignored, so the caller gets no signal of failure.
            service.logout();
        } catch (RemoteException e) {
        }
    }


    public void placeCall(String deviceId) {
        // Recorded so that later dialPeer and checkCallConnected calls target the same peer.
        remoteUri = deviceId;
        Intent intent = new CallIntent("com.eldeza.xiaodu.intent.action.call.out_call", null, null, PeerType.PeerType_Peer,
                CallMode.CallMode_AudioVideo, new RemoteUri(deviceId), "", "automation");
        // Needed because the context may be the application context, and starting an activity from
        // outside an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void hangUp() {
        try {
            logger.info("AutoTest hangUp method, callIndex is:" + callIndex);
            // Uses the index from the last 3020 message, or 0 if none has arrived.
            service.hangUp(callIndex, "");
        } catch (RemoteException e) {
        }
    }


    public void upgrade() {
        try {
            logger.info("AutoTest upgrade method, callIndex is:" + callIndex);
            // Upgrades the same call index to audio and video.
            service.upgrade(callIndex, CallMode.CallMode_AudioVideo);
        } catch (RemoteException e) {
        }
    }

    public boolean checkCallConnected() {
        boolean result = false;
        // True only when the last state recorded was connected and the follow-up service call did
        // not throw.
        if ("connected".equals(callState)) {
            result = true;
            try {
                service.checkCallConnected(callIndex, remoteUri, true);
            } catch (RemoteException e) {
                result = false;
            }
        }
        return result;
    }

    public boolean dialPeer() {
        boolean result = false;
        try {
            service.dialPeer(callIndex, remoteUri);
            // Reports only that the remote call did not throw, not that the dial succeeded.
            result = true;
        } catch (RemoteException e) {
        }
        return result;
    }

    public boolean isInCall() {
        boolean result = false;
        try {
            // A RemoteException yields false, the same as not being in a call.
            if (service.isInCall()) {
                result = true;
            }
        } catch (RemoteException e) {
        }
        return result;
    }

    public void enableVultureModule() {
        DebugPreferences module = new DebugPreferences(context);
        // Writes through a new preferences instance rather than the shared vultureModule.
        module.setAutoAnswer(true);
    }

    private void uploadLog() throws RemoteException {
        // With version name 3.2 the reason reads "Android_autotest_3.2_Upload by Automation
        // test.".
        String reason = "Android_autotest_" + VersionUtil.getVersionName(context) + "_Upload by Automation test.";
        UploadLogUtil uploadLogUtil = new UploadLogUtil(null, new UploadLogUtil.UploadCallback() {
            @Override
            public void onUploadResult(String message) {
                AlertUtil.showToast(message);
                // Stored so the test can read the outcome through getUploadResult, after the toast
                // has shown it.
                uploadResult = message;
            }
        }, ServerUris.debugLogUri().toString(), UploadLogUtil.UploadType.UploadTypeLog);

        uploadLogUtil.startZipUploadLogs(reason);
    }
}
