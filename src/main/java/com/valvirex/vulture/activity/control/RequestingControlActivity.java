/*
 * Drives a single remote control request to one device. onCreate reads the device id and modes
 * from the intent, finishes at once for id 0, and shows WaitingFragment in privacy mode or
 * AcceptWaitFragment otherwise. Once the service is ready, it calls leaveCircle, starts a
 * 20-second TimeoutTask and binds the fragment. Replies come through onMessage. A failed send or a
 * rejection shows an alert and finishes. A ready message with a link id starts
 * RemoteNewControllingActivity with the session parameters. Flags set along the way decide in
 * onDestroy whether to clear the controlling state, send selectItem and record a cancel stat.
 */
package com.valvirex.vulture.activity.control;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.valvirex.android.rest.model.PeerMessage;
import com.valvirex.android.rest.model.RemoteControlNemoReady;
import com.valvirex.android.rest.model.RemoteControlReply;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.hwangjr.rxbus.RxBus;
import com.lanreza.libvncclient.RemoteControllingUtil;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.net.UnknownHostException;
import java.util.logging.Logger;

public class RequestingControlActivity extends BaseActivity {

    public static String DEVICE_ID = "device_id";

    /**
     * The ADMIN_MODE and PRIVACY_MODE keys are reused when forwarding the flags to
     * RemoteNewControllingActivity; the device id is forwarded under "deviceId" instead.
     */
    public static final String ADMIN_MODE = "admin_mode";

    public static String PRIVACY_MODE = "privacy_mode";

    static Logger logger = Logger.getLogger("RequestingControlActivity");

    long deviceId;

    /**
     * Set only by startControlling. When it is true, onDestroy leaves the controlling state on.
     */
    private boolean replyReceived = false;

    private boolean requestSucceeded = false;

    /**
     * Set by a send-result message, a rejection or TimeoutTask. Together with requestSucceeded, it
     * stops onDestroy from recording a cancel stat.
     */
    boolean requestFailed = false;

    private Runnable timeoutTask = new TimeoutTask(this);

    private boolean adminMode = false;

    /**
     * Set by the ready message and by onDestroy. While it is false, both onDestroy and TimeoutTask
     * send selectItem for the device.
     */
    boolean requestClosed = false;

    /**
     * Main-looper handler that holds the pending timeoutTask; onDestroy and the ready message
     * remove it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean privacyMode = false;

    ControlFragment fragment;

    @Override
    protected boolean autoShowNoNetworkToast() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controlling state is turned on before the request is answered; onDestroy turns it
        // off unless startControlling has run.
        RemoteControllingUtil.setInControlling(true);
        RxBus.get().post(new StatIncrease("remote_control_requesting_enter_count"));
        if (getIntent() != null) {
            // A missing extra yields 0, which the check below treats as invalid and finishes.
            deviceId = getIntent().getLongExtra(DEVICE_ID, 0);
            privacyMode = getIntent().getBooleanExtra(PRIVACY_MODE, false);
            adminMode = getIntent().getBooleanExtra(ADMIN_MODE, false);
        }

        if (deviceId == 0) {
            logger.severe("AskingControl Failed: mDeviceId " + deviceId);
            finish();
            return;
        }

        setContentView(R.layout.activity_requesting_control);

        // commit is asynchronous, so the fragment's view does not exist yet at this point.
        // bindActivity, which in AcceptWaitFragment reads getView(), is called later from
        // onViewAndServiceReady.
        fragment = privacyMode ? new WaitingFragment() : new AcceptWaitFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.root, fragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        // replyReceived being true means RemoteNewControllingActivity was started, so the
        // controlling state set there is left on.
        if (!replyReceived) {
            RemoteControllingUtil.setInControlling(false);
        } else {
            logger.info("receiveReplyWhenDestroy = " + replyReceived);
        }
        if (!requestClosed) {
            try {
                // The flag is set before the call, so it stays true even if selectItem throws.
                requestClosed = true;
                getAIDLService().selectItem(deviceId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // If neither the success flag nor the failure flag is set, the request is counted as a
        // cancel.
        if(!requestSucceeded && !requestFailed){
            RxBus.get().post(new StatEvent("remote_control_request_fail", new String[] {"cancel"}));
        }

        // Removing the pending timeout keeps TimeoutTask from running after the activity is
        // destroyed.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService aidlService) {

        try {
            // A RemoteException here is only logged; the timeout and fragment binding still go
            // ahead.
            aidlService.leaveCircle(deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Example: if no ready message arrives within 20 000 ms, TimeoutTask sends selectItem,
        // shows an alert and finishes.
        handler.postDelayed(timeoutTask, 20 * 1000);
        fragment.bindActivity(this);
    }

    @SuppressWarnings("unused")
    @Override
    protected void onMessage(Message msg) {

        // arg1 holds a status, and only a value other than 200 alerts and finishes. requestFailed
        // is set for every BS_SEND_REMOTE_CONTROL_REQUEST message, including status 200.
        if (msg.what == Msg.Business.BS_SEND_REMOTE_CONTROL_REQUEST) {

            requestFailed = true;
            // Example: an arg1 of 404 shows the temporary-unavailable string, or the no-network
            // string when obj is an UnknownHostException, and records network_error; an arg1 of
            // 400 records offline instead.
            if (msg.arg1 != HttpURLConnection.HTTP_OK) {
                logger.severe("Failed: send remote control faild: " + msg.arg1);

                if (msg.obj instanceof UnknownHostException) {
                    AlertUtil.showAlert(R.string.no_network_toast_short);
                    RxBus.get().post(new StatIncrease("local_network_not_available"));
                } else {
                    AlertUtil.showAlert(R.string.dial_error_temp_unavailable);
                }
                if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                    RxBus.get().post(new StatEvent("remote_control_request_fail", new String[] {"offline"}));
                }else{
                    RxBus.get().post(new StatEvent("remote_control_request_fail", new String[] {"network_error"}));
                }

                finish();
            }

        } else if (msg.what == Msg.Business.BS_RCV_REMOTE_CONTROL_REPLY) {

            RemoteControlReply reply = (RemoteControlReply) msg.obj;
            // Accepted replies do nothing here. The session starts on message
            // BS_RCV_REMOTE_CONTROL_NEMO_READY.
            if (!reply.isAccept()) {
                logger.severe("Failed: peer reject reason : " + reply.getReason());

                int message;

                // Each listed reason code picks an alert string and a stat tag; any other code
                // gets the generic reject string with the network_error tag.
                switch (reply.getReason()) {
                    case 6:
                        message = R.string.peer_guiding;
                        RxBus.get().post(new StatEvent("remote_control_request_fail", new String[] {"reject_guiding"}));
                        break;
                    case 2:
                        message = R.string.peer_busy;
                        RxBus.get().post(new StatEvent("remote_control_request_fail", new String[] {"reject"}));
                        break;
                    case 7:
                        message = R.string.peer_rest_mode;
                        RxBus.get().post(new StatEvent("remote_control_request_fail", new String[] {"reject_rest_mode"}));
                        break;
                    case 4:
                        message = R.string.peer_reject_control_conflict_call;
                        RxBus.get().post(new StatEvent("remote_control_request_fail", new String[] {"conflict_call"}));
                        break;
                    case 5:
                        // For reason 5, the remote type chooses between the app and device
                        // conflict strings; any other type falls back to the app string.
                        if (PeerMessage.TYPE_APP.equals(reply.getRemoteType())) {
                            message = R.string.peer_reject_control_conflict_control;
                        } else if (PeerMessage.TYPE_NEMO.equals(reply.getRemoteType())) {
                            message = R.string.peer_reject_control_conflict_control_device;
                        } else {
                            message = R.string.peer_reject_control_conflict_control;
                        }
                        RxBus.get().post(new StatEvent("remote_control_request_fail", new String[] {"conflict_remote_control"}));
                        break;
                    default:
                        message = R.string.peer_reject_control;
                        RxBus.get().post(new StatEvent("remote_control_request_fail", new String[] {"network_error"}));
                }

                AlertUtil.showAlert(message);
                // Set before finish() so that onDestroy sees a recorded failure and skips the
                // cancel stat.
                requestFailed = true;

                finish();
            }

        } else if (msg.what == Msg.Business.BS_RCV_REMOTE_CONTROL_NEMO_READY) {

            // The timeout is cancelled and requestClosed is set before branching, so even the
            // failure path below skips onDestroy's selectItem.
            handler.removeCallbacks(timeoutTask);
            requestClosed = true;
            RemoteControlNemoReady ready = (RemoteControlNemoReady) msg.obj;
            // A null or empty link id is treated as a failure. The reason is logged and an alert
            // shown, and requestFailed stays false, so onDestroy also records a cancel stat.
            if (!TextUtils.isEmpty(ready.getLinkId())) {
                startControlling(ready.getLinkId(), ready.getProxyIP(), ready.getProxyPort(), ready.getScale(), ready.getBpp(), ready.getDelayTime(),ready.getDisableRectString());
                logger.info("devicesId:___" + deviceId + "___LinkId:__" + ready.getLinkId() + " proxyIp=" + ready.getProxyIP() + " proxyPort=" + ready.getProxyPort() + " scale=" + ready.getScale() + " bpp=" + ready.getBpp());
            } else {
                logger.severe("Failed: peer connect to rfb failed : reason : " + ready.getReason());
                AlertUtil.showAlert(R.string.connect_to_rfb_failed);
                finish();
            }
        }
    }

    private void startControlling(String linkId, String proxyIp, int proxyPort, int scale, int bpp, int delayTime,String disableRectString) {

        // These two flags make onDestroy keep the controlling state on and skip the cancel stat.
        replyReceived = true;
        requestSucceeded = true;

        // Admin mode takes precedence over privacy mode when both are set.
        if(adminMode){
            RxBus.get().post(new StatEvent("remote_control_request_succ", new String[] {"manager"}));
        }else if(privacyMode){
            RxBus.get().post(new StatEvent("remote_control_request_succ", new String[] {"private"}));
        }else{
            RxBus.get().post(new StatEvent("remote_control_request_succ", new String[] {"no_private"}));
        }
        RemoteControllingUtil.setInControlling(true);

        // Every session value from the ready message travels as an extra, followed by both mode
        // flags.
        Intent intent = new Intent(this, RemoteNewControllingActivity.class);
        intent.putExtra("linkId", linkId);
        intent.putExtra("proxy_ip", proxyIp);
        intent.putExtra("proxy_port", proxyPort);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("scale", scale);
        intent.putExtra("bpp", bpp);
        intent.putExtra("delayTime", delayTime);
        intent.putExtra("mDisableRectString", disableRectString);
        intent.putExtra(ADMIN_MODE, adminMode);
        intent.putExtra(PRIVACY_MODE, privacyMode);
        this.startActivity(intent);
        // Finishing here leads to onDestroy, which skips selectItem because requestClosed is
        // already true.
        finish();
    }

    @Override
    protected void onPause() {
        // On pause the ringtone is stopped only when the activity is finishing, so a plain pause
        // leaves it playing; AcceptWaitFragment.onDestroyView also stops it.
        if (isFinishing() && fragment instanceof AcceptWaitFragment) {
            ((AcceptWaitFragment) fragment).stopRingtone();
        }
        super.onPause();
    }
}
