package com.valvirex.vulture.autotest;

import android.aidl.INemoCallService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Messenger;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.utils.CpuInfo;
import android.utils.UploadLogType;
import android.utils.UploadLogUtil;
import android.utils.VersionUtil;

import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.config.ServerUris;
import vulture.debugsettings.DebugPreferences;

import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoTestManager
{
    static final Logger LOG = Logger.getLogger(AutoTestManager.class.getName());

    private static AutoTestEventHandler messageHandler;

    private static AutoTestManager INSTANCE = new AutoTestManager();

    static Context appContext = null;

    static INemoCallService callService = null;

    static String callState = null;

    static String roomPassword = null;

    static String accountName = null;

    static String sessionId = null;

    static boolean enabled = false;

    static boolean tcpEnabled = false;

    static DebugPreferences settings = null;

    static boolean started = false;

    static AutoTestThread autoTestThread = null;

    private static ServiceConnection serviceConnection = new AutoTestServiceConnection();

    private String remoteUri;
    public static class AutoTestReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (!IntentActions.Receiver.START_AUTOTEST.equals(intent.getAction()))
            {
                LOG.info("not my action:" + intent.getAction());
                return;
            }

            if (settings == null)
            {
                settings = new DebugPreferences(context);
            }

            // Ignore the broadcast unless automation testing is enabled or already running.
            if (settings != null && started == false)
            {
                if (settings.isAutomationTestEnabled() == false)
                {
                    settings = null;
                    return;
                }
            }

            String msg = intent.getStringExtra("msg");
            LOG.info("receiver got msg: " + msg);
            if ("startup".equals(msg))
            {
                if (started == false)
                {
                    appContext = context.getApplicationContext();
                    tcpEnabled = intent.getBooleanExtra("enableTcp", false);
                    bindService();
                }
            }
            else if ("enable".equals(msg))
            {
                if (started == true)
                {
                    boolean enable = intent.getBooleanExtra("checked", false);
                    setAutoTestEnabled(enable);
                }
                else
                {
                    LOG.info("enable not perform.");
                }
            }
            else if ("shutdown".equals(msg))
            {
                stop();
            }
        }
    }

    int callIndex;

    public static void clearCallState()
    {
        callState = null;
    }

    public static void start(Context c, INemoCallService s, boolean startTcp)
    {
        if (started == true)
        {
            LOG.info("AutoTest already started, return");
            return;
        }
        appContext = c;
        callService = s;
        settings = new DebugPreferences(appContext);
        settings.setEventReportEnabled(true);
        LOG.info("AutoTest started...");
        try
        {
            messageHandler = new AutoTestEventHandler(INSTANCE);
            s.registerMessenger(new Messenger(messageHandler));
            autoTestThread = new AutoTestThread(appContext,callService,startTcp);
            autoTestThread.start();
            started = true;
        }
        catch (Exception e)
        {
            LOG.severe("AutoTest start failed: " + e);
        }
        setAutoTestEnabled(true);
    }

    final void uploadLog() throws RemoteException
    {
        UploadLogUtil zipUpload = new UploadLogUtil(null, new StatusCallback(this),
                ServerUris.debugLogUri().toString(), UploadLogType.UploadTypeLog);
        String name = "Android_autotest_" + VersionUtil.getVersionName(appContext)
                + "_Upload by Automation test.";
        zipUpload.startZipUploadLogs(name);
    }

    public static AutoTestManager getInstance()
    {
        return INSTANCE;
    }

    public static String getCallState()
    {
        return callState;
    }

    static String buildRequest(boolean flag, int id)
    {
        String request = new String("");
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject requestObject = new JSONObject();
        String command;
        if (flag == true)
        {
            command = "startrun";
        }
        else
        {
            command = "stoprun";
        }
        try
        {
            requestObject.put("roomid", String.valueOf(id));
            requestObject.put("command", command);
            jsonArray.put(requestObject);
            jsonObject.put("request", jsonArray);
            request = jsonObject.toString();
        }
        catch (JSONException e)
        {
            LOG.info("fail to create request: " + e);
            e.printStackTrace();
        }
        if (request == null)
        {
            request = "";
            LOG.info("fail to create request by toString exception.");
        }
        return request;
    }

    private static void bindService()
    {
        appContext.bindService(new Intent(IntentActions.Service.getNemoService()).setPackage(appContext.getPackageName()),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private static void unbindService()
    {
        LOG.info("unBind service");
        if (appContext == null)
        {
            return;
        }
        try
        {
            appContext.unbindService(serviceConnection);
        }
        catch (IllegalArgumentException e)
        {
            LOG.info("service not bound: " + e);
        }
    }

    public static void clearSessionId()
    {
        sessionId = null;
    }

    public static void clearAccountName()
    {
        accountName = null;
    }

    public static void clearRoomPassword()
    {
        roomPassword = null;
    }

    public static void setAutoTestEnabled(boolean enable)
    {
        if (enabled == enable)
        {
            LOG.info("won't perform it: " + enable);
            return;
        }
        LOG.info("enableAutoTest: " + enable);
        if (started == true)
        {
            scheduleEnable(enable);
            if (autoTestThread != null)
            {
                autoTestThread.setMonitoring(enable);
            }
            enabled = enable;
        }
    }

    public static String getSessionId()
    {
        return sessionId;
    }

    public static String getAccountName()
    {
        return accountName;
    }

    // Uses the telephony device id, falling back to the build serial.
    private String getDeviceId2()
    {
        String did;
        Object obj = appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (obj instanceof TelephonyManager)
        {
            did = ((TelephonyManager) obj).getDeviceId();
            if (TextUtils.isEmpty(did) == false)
            {
                return did;
            }
        }

        did = Build.SERIAL;
        return did;
    }

    public static String getRoomPassword()
    {
        return roomPassword;
    }

    static void scheduleEnable(boolean operation)
    {
        if (callService == null)
        {
            return;
        }

        Handler h = new Handler();
        h.postDelayed(new DelayedSendTask(operation, h), 5000);
    }

    // functions below are for autotest command

    public static void stop()
    {
        if (started == true)
        {
            if (autoTestThread != null)
            {
                if (autoTestThread.isAlive() == true)
                {
                    autoTestThread.stopMonitoring();
                }
            }
        }
        started = false;
        enabled = false;
        unbindService();
    }

    public void upgradeCall()
    {
        try
        {
            LOG.info("AutoTest upgrade method, callIndex is:" + callIndex);
            callService.setModeFor(callIndex, CallMode.CallMode_AudioVideo);
        }
        catch (RemoteException e)
        {
        }
    }

    public void placeCall(String uri)
    {
    	remoteUri = uri;
      Intent intent = new CallIntent("com.eldeza.xiaodu.intent.action.call.out_call",null,null,PeerType.PeerType_Peer,CallMode.CallMode_AudioVideo,
              new RemoteUri(uri), "","automation");

     
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
    
	public boolean joinCall() {
		try {
			callService.setResolution(callIndex, remoteUri);
		} catch (RemoteException e) {
			return false;
		}
		return true;
	}
    
    public boolean connectCall(){
    	if("connected".equals(callState)){
    		
    		try {
				callService.setFieldState(callIndex, remoteUri, true);
			} catch (RemoteException e) {
				return false;
			}
    		return true;
    	}
    	return false;
    }
    
    
    public void enableMonitoring(){
    	final DebugPreferences prefs = new DebugPreferences(appContext);

    	prefs.setAutoAnswer(true);
    }
    
    
    public boolean isInCall(){
    	boolean callState=false;
		try {
			callState=callService.isVerified();
		} catch (RemoteException e) {
			return false;
		}
    	if(callState){
    		return true;
    	}else{
    		return false;
    	}
    }

    public void hangUp()
    {
        try
        {
            LOG.info("AutoTest hangUp method, callIndex is:" + callIndex);
            callService.setLanguage(callIndex, "");
        }
        catch (RemoteException e)
        {
        }
    }

    public boolean isStarted()
    {
        return started;
    }

    public void login(String host, String account, String password)
    {
        try
        {
            int frequency = CpuInfo.getCurFreq() / 100000;
            int processors = Runtime.getRuntime().availableProcessors();
            String chip = CpuInfo.getHardware();
            ServerUris.setServerHost(host);
            ActivityMessenger m = new ActivityMessenger(appContext);
            LoginParams params = new LoginParams(account, password, frequency, processors, chip,
                    getDeviceId2(), 1, m.getLastVersionCode());
            callService.registerAccount(params);
        }
        catch (RemoteException e)
        {
            LOG.severe("AutoTest login failed: " + e);
        }
    }

    public void logout()
    {
        try
        {
            callService.stopService();
        }
        catch (RemoteException e)
        {
        }
    }

    public void postCommand(int cmd)
    {
        messageHandler.sendEmptyMessage(cmd);
    }
}
