/*
 * Shows an incoming remote control request for one device, rings in a loop, and lets the user
 * accept or reject it. Accepting grants permission through the service and waits for the ready
 * message, whose link details start RemoteNewControllingActivity. Rejecting, a peer cancel, or
 * finishing without an answer all lead to a refusal through the service. The handled flag keeps a
 * second answer from being sent after the first, and a 20 second timeout is armed once the service
 * is ready and rearmed on each resume.
 */
package com.valvirex.vulture.activity.control;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import android.aidl.INemoCallService;
import com.valvirex.json.IoUtil;
import com.valvirex.android.rest.model.RemoteControlNemoReady;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.hwangjr.rxbus.RxBus;
import com.lanreza.libvncclient.RemoteControllingUtil;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.util.logging.Logger;

/**
 * 手控
 */
public class ReplyingControlActivity extends BaseActivity implements View.OnClickListener {
    static Logger LOGGER = Logger.getLogger("ReplyingControlActivity");

    /**
     * Intent key for the requesting device id; an absent value gives 0, which makes onCreate
     * finish at once.
     */
    public static String EXTRA_DEVICE_ID = "device_id";

    private View acceptButton;

    private View rejectButton;

    long deviceId;

    private Handler handler = new Handler();

    /**
     * Posted 20000 ms after the service is ready and again on each resume while unanswered, and
     * removed on every pause.
     */
    private Runnable timeoutRunnable = new ReplyTimeoutRunnable(this);

    /**
     * Set once an answer is given; it blocks a second answer and stops onPause from sending a
     * refusal.
     */
    boolean handled = false;

    /**
     * Becomes true in onViewAndServiceReady so that onResume only rearms a timeout that was
     * already started.
     */
    private boolean timeoutArmed = false;

    private MediaPlayer mediaPlayer;

    /**
     * Looping keeps the ringtone playing until stopRingtone; failures are printed and the
     * descriptor is closed in finally.
     */
    private void playRingtone() {
        AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.remote_control_new);

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(true);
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

    /**
     * Passes the link details and this device id to the controlling screen as intent extras, then
     * finishes; onPause then runs with isFinishing and sends a refusal if handled is still false.
     */
    private void startRemoteControl(String linkId, String proxy_ip, int proxy_port, int scale, int bpp, int delayTime,
                                    String mDisableRectString) {
        Intent intent = new Intent(this, RemoteNewControllingActivity.class);
        intent.putExtra(RemoteNewControllingActivity.EXTRA_LINK_ID, linkId);
        intent.putExtra(RemoteNewControllingActivity.EXTRA_PROXY_IP, proxy_ip);
        intent.putExtra(RemoteNewControllingActivity.EXTRA_PROXY_PORT, proxy_port);
        intent.putExtra(RemoteNewControllingActivity.EXTRA_SCALE, scale);
        intent.putExtra(RemoteNewControllingActivity.EXTRA_BPP, bpp);
        intent.putExtra(RemoteNewControllingActivity.EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(RemoteNewControllingActivity.EXTRA_DELAY_TIME, delayTime);
        intent.putExtra(RemoteNewControllingActivity.EXTRA_DISABLE_RECT_STRING, mDisableRectString);
        startActivity(intent);
        finish();
    }

    /**
     * Nulling the player makes every call after the first do nothing, so onClick, onPause and
     * onDestroy can all call it.
     */
    private void stopRingtone() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        LOGGER.info("setInControlling false: 点击返回");
        // Clears the in-controlling flag set in onCreate before the default back handling; any
        // refusal comes from onPause.
        RemoteControllingUtil.setInControlling(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Accepting does not finish the activity. It waits for message
        // BS_RCV_REMOTE_CONTROL_NEMO_READY to carry the link details.
        if (v.getId() == R.id.accept_remote_control) {
            if (handled) {
                return;
            }
            try {
                // On failure it returns before marking handled, so the ringtone keeps playing and
                // the user can tap again.
                getAIDLService().setPermission(deviceId, true, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                return;
            }
            stopRingtone();
            handled = true;
        } else if (v.getId() == R.id.reject_remote_control) {
            LOGGER.info("setInControlling false 点击拒接");
            // The flag is cleared even when an answer was already given.
            RemoteControllingUtil.setInControlling(false);
            if (handled) {
                return;
            }
            try {
                // A failed refusal is only printed; the screen still marks handled and finishes.
                getAIDLService().setPermission(deviceId, false, 2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            stopRingtone();
            handled = true;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        // Lets the request show over the lock screen and wake the display.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_new_replying_control);
        RxBus.get().post(new StatIncrease("remote_control_replying_enter_count"));
        // Within this class, only back or reject clears this flag again.
        RemoteControllingUtil.setInControlling(true);

        acceptButton = findViewById(R.id.accept_remote_control);
        acceptButton.setOnClickListener(this);
        rejectButton = findViewById(R.id.reject_remote_control);
        rejectButton.setOnClickListener(this);
        if (getIntent() != null) {
            deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, 0);
        }

        // A missing extra also gives 0, so both cases close the screen before any ringing starts.
        if (deviceId == 0) {
            LOGGER.severe("AskingControl Failed: mDeviceId " + deviceId);
            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        stopRingtone();
        super.onDestroy();
    }


    @Override
    protected void onMessage(Message msg) {
        if (msg.what == Msg.Business.BS_RCV_REMOTE_CONTROL_CANCEL) {
            // finish leads to onPause, which sends a refusal if nothing was answered.
            AlertUtil.showAlert(R.string.peer_cancel_control);
            finish();
        } else if (msg.what == Msg.Business.BS_RCV_REMOTE_CONTROL_NEMO_READY) {
            RemoteControlNemoReady response = (RemoteControlNemoReady) msg.obj;
            // An empty link id is treated as the peer failing to connect, so the screen alerts and
            // closes instead of opening the controller.
            if (TextUtils.isEmpty(response.getLinkId())) {
                LOGGER.severe("Failed: peer connect to rfb failed : reason : " + response.getReason());
                AlertUtil.showAlert(R.string.connect_to_rfb_failed);
                finish();
            } else {
                startRemoteControl(response.getLinkId(), response.getProxyIP(), response.getProxyPort(), response.getScale(),
                        response.getBpp(), response.getDelayTime(), response.getDisableRectString());
            }
        }
    }

    @Override
    protected void onPause() {
        // The timeout is removed on any pause; onResume posts it again.
        handler.removeCallbacks(timeoutRunnable);
        if (isFinishing()) {
            if (!handled) {
                try {
                    getAIDLService().setPermission(deviceId, false, 2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            stopRingtone();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rearming restarts the full 20000 ms; for example, a request paused after 15 s gets a
        // fresh 20 s on resume.
        if (timeoutArmed && !handled) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 20000);
        }
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        // Shows the numeric id when the device or its display name is missing; lookup errors are
        // printed and ringing still starts.
        if (deviceId != -1) {
            try {
                UserDevice userdevice = service.getUserDevice(deviceId);
                TextView name = (TextView) findViewById(R.id.replying_called_name);
                if (userdevice != null && !TextUtils.isEmpty(userdevice.getDisplayName())) {
                    name.setText(userdevice.getDisplayName());
                } else {
                    name.setText("Device ID: " + deviceId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Ringing and the timeout start only here, once the view and service are ready.
        playRingtone();
        timeoutArmed = true;
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 20000);
    }
}
