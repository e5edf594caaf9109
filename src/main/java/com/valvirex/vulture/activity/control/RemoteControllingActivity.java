/*
 * Runs a remote-control session: onCreate reads connection parameters and a disabled-touch region
 * from the Intent, turns the mic off, wires a CanvasView, a VncBridgeJNI and a
 * RemoteScreenController, and connects when a link id is present. The controller calls back
 * through ConnectionListener: onClosed marks the session connected and records its start time,
 * while onConnectionError and onFinished mark it disconnected, call selectItem on the AIDL service
 * and, unless teardown has begun, alert and finish. When the activity is finishing, onPause posts
 * a duration stat, dismisses the notification if still connected or idle, releases sound and
 * closes the connection. Messages can end the session from the peer or record an incoming call
 * index.
 */
package com.valvirex.vulture.activity.control;

import android.aidl.INemoCallService;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.json.IoUtil;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.hwangjr.rxbus.RxBus;
import com.lanreza.libvncclient.RemoteControllingUtil;
import com.lanreza.libvncclient.VncBridgeJNI;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.util.TreeSet;
import java.util.logging.Logger;

public class RemoteControllingActivity extends BaseActivity implements ConnectionListener {

	public static final String EXTRA_PROXY_IP = "proxy_ip";
	public static final String EXTRA_PROXY_PORT = "proxy_port";
	public static final String EXTRA_LINK_ID = "linkId";
	public static final String EXTRA_SCALE = "scale";
	public static final String EXTRA_BPP = "bpp";
	public static final String EXTRA_DEVICE_ID = "deviceId";
	/**
	 * The value under this key is a comma-separated x,y,width,height string.
	 */
	public static final String EXTRA_DISABLE_RECT = "mDisableRectString";
	public static final String EXTRA_DELAY_TIME = "delayTime";
	public static final String EXTRA_CALL_INDEX = "call_index";

	/**
	 * IDLE from onCreate until onClosed sets CONNECTED; onConnectionError, onFinished and
	 * finishing in onPause set DISCONNECTED.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_CONNECTED = 1;
	private static final int STATE_DISCONNECTED = 2;

	private String proxyIp;
	private int proxyPort;
	private String linkId;
	private int scale;
	private int bpp;

	long deviceId;
	private String disableRectString;
	private String[] disableRects;
	private int delayTime;

	RemoteScreenController controller = new RemoteScreenController();

	static final Logger LOG = Logger.getLogger("RemoteControllingActivity");
	/**
	 * -1 means no incoming call has been recorded.
	 */
	int callIndex = -1;
	/**
	 * Stays 0 until onClosed, so onPause reports a duration of 0 for a session that never
	 * connected.
	 */
	private long connectStartTime;

	/**
	 * Set at the end of onPause teardown so later controller callbacks neither alert nor call
	 * finish again.
	 */
	boolean activityClosing = false;
	private int connectionState = STATE_IDLE;

	View toolbarPanel = null;
	TextView menuButton = null;
	TextView muteText = null;
	ImageView markImage = null;

	boolean micMuted = false;

	private static TreeSet<Float> zoomLevels = new TreeSet<Float>();
	static {
		zoomLevels.add(2.0f);
		zoomLevels.add(3.75f);
	}

	@Override
	protected void onViewAndServiceReady(INemoCallService service) {
		super.onViewAndServiceReady(service);
	}

	/**
	 * When true, onPause skips dismissNotification.
	 */
	boolean stopNotified = false;

	View.OnClickListener clickListener = new ControlClickListener(this);

	final void hideToolbar() {
		AnimatorSet animatorSet = new AnimatorSet();
		// Pivot at the left edge makes the panel collapse toward the left over 200 ms while it and
		// the mark fade out; only this direction attaches a listener.
		toolbarPanel.setPivotX(0f);
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(toolbarPanel, "scaleX", 1f, 0.9f, .5f, 0f),
				ObjectAnimator.ofFloat(toolbarPanel, "alpha", 1, 0),
				ObjectAnimator.ofFloat(markImage, "alpha", 1, 0));

		animatorSet.setDuration(200);
		animatorSet.addListener(new ControlMenuAnimatorListener(this));
		animatorSet.start();
	}

	/**
	 * Shows the panel and mark at once without animation and labels the menu button with the close
	 * text.
	 */
	private void showCloseToolbar() {
		menuButton.setText(R.string.remote_close);
		toolbarPanel.setVisibility(View.VISIBLE);
		markImage.setVisibility(View.VISIBLE);
		return;
	}

	final void showToolbar() {
		AnimatorSet animatorSet = new AnimatorSet();
		// Reverses hideToolbar's animation from the left edge, with no listener attached.
		toolbarPanel.setPivotX(0f);
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(toolbarPanel, "scaleX", 0, 0.5f, 0.9f, 1f),
				ObjectAnimator.ofFloat(toolbarPanel, "alpha", 0, 1),
				ObjectAnimator.ofFloat(markImage, "alpha", 0, 1));

		animatorSet.setDuration(200);
		animatorSet.start();
	}

	@Override
	public void onFinished() {
		LOG.info("onConnect onConnectBroken, deviceid=" + deviceId);
		try {
			// selectItem runs before the state check, so the service is called even on a repeated
			// callback.
			getAIDLService().selectItem(deviceId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A second call after disconnection returns here, so the alert and finish happen at most
		// once through this path.
		if (connectionState == STATE_DISCONNECTED) {
			return;
		}

		connectionState = STATE_DISCONNECTED;
		if (!activityClosing) {
			AlertUtil.showAlert(R.string.peer_vnc_broken);
			finish();
		}
	}

	private boolean adminMode = false;
	private boolean privateMode = false;
	private MediaPlayer mediaPlayer;

	public void playSound(int music) {
		// Offset and length are passed because a raw resource is a slice of a larger file
		// descriptor; any failure is printed and dropped, and the descriptor is closed in every
		// case.
		AssetFileDescriptor fd = getResources().openRawResourceFd(music);

		try {
			// The previous player is released first so only one sound plays at a time.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = null;
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtil.closeQuietly(fd);
		}
	}

	@Override
	public void onConnectionError(VncBridgeJNI.ConnectionError error) {
		LOG.info("onConnect onConnectFailed, error= " + error + " deviceid=" + deviceId);
		try {
			INemoCallService service = getAIDLService();
			if (service != null) {
				service.selectItem(deviceId);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// Unlike onFinished there is no early return, so the alert shows whenever teardown has not
		// begun.
		connectionState = STATE_DISCONNECTED;
		if (!activityClosing) {
			AlertUtil.showAlert(R.string.connect_to_rfb_failed);
			finish();
		}
	}

	@Override
	public void onClosed() {
		// Start of the session, used for the duration stat in onPause.
		connectStartTime = System.currentTimeMillis();
		LOG.info("onConnect Success ");
		connectionState = STATE_CONNECTED;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RemoteControllingUtil.setInControlling(true);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (getIntent() != null) {
			linkId = getIntent().getStringExtra(EXTRA_LINK_ID);
			proxyIp = getIntent().getStringExtra(EXTRA_PROXY_IP);
			proxyPort = getIntent().getIntExtra(EXTRA_PROXY_PORT, 0);
			// Defaults when absent: scale 3, bpp 16, port 0, delay 0.
			scale = getIntent().getIntExtra(EXTRA_SCALE, 3);
			bpp = getIntent().getIntExtra(EXTRA_BPP, 16);
			deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, 0);
			delayTime = getIntent().getIntExtra(EXTRA_DELAY_TIME, 0);
			disableRectString = getIntent().getStringExtra(EXTRA_DISABLE_RECT);
			if (disableRectString != null)
				disableRects = disableRectString.split(",");
			LOG.info("mDisableRectString" + disableRectString + "mDisableRectTime" + delayTime);
			// 获取是否经管模式，是否隐私模式
			adminMode = getIntent().getBooleanExtra("admin_mode", false);
			privateMode = getIntent().getBooleanExtra(RequestingControlActivity.PRIVACY_MODE, false);
		}

		// Any exception from turning the mic off is ignored so setup continues.
		try {
			StaticValueHolder.getValue().setMicEnabled(false);
		} catch (Exception e2) {
		}

		connectionState = STATE_IDLE;
		setContentView(R.layout.activity_remote_controlling);
		VncBridgeJNI vncBridgeJNI = new VncBridgeJNI();

		CanvasView canvasView = (CanvasView) this.findViewById(R.id.remote_canvas);
		canvasView.setDisableRect(delayTime, disableRects);

		// All three run before showAndConnect below, so the listener and bridge are set when
		// connecting starts.
		controller.init(canvasView, (TextView) this.findViewById(R.id.txt_conn_state));
		controller.setListener(this);
		controller.attachBridge(vncBridgeJNI);

		toolbarPanel = this.findViewById(R.id.panel_toolbar);
		menuButton = (TextView) this.findViewById(R.id.btn_menu);
		muteText = (TextView) this.findViewById(R.id.tv_mute);
		markImage = (ImageView) this.findViewById(R.id.iv_mark);
		menuButton.setOnClickListener(clickListener);

		View mMuteLayout = toolbarPanel.findViewById(R.id.btn_mute_layout);
		mMuteLayout.setOnClickListener(clickListener);

		// micMuted is still false here, so this always posts status=false.
		RxBus.get().post(
				new StatEvent("app_remote_control_mic_status", new String[] { "status=" + String.valueOf(micMuted) }));

		View mQuitLayout = toolbarPanel.findViewById(R.id.btn_quit_layout);
		mQuitLayout.setOnClickListener(clickListener);

		playSound(R.raw.connect_success);

		// With a missing or empty linkId no connection is started and no controller callback
		// arrives from here.
		if (!TextUtils.isEmpty(linkId)) {
			LOG.info("onCreate");
			controller.showAndConnect(linkId, proxyIp, proxyPort, scale, bpp);
		}
		menuButton.setSelected(true);
		showCloseToolbar();
	}

	@Override
	protected void onDestroy() {
		// Only the timeout is cancelled here; the connection itself is closed in onPause.
		RemoteControllingUtil.setInControlling(false);
		if (controller != null) {
			controller.cancelTimeout();
		}
		super.onDestroy();
	}

	@Override
	protected void onMessage(Message msg) {
		// BS_RCV_REMOTE_CONTROL_EXIT: 对端停止控制，CA_INCOMMING_CALL: 来电
		if (msg.what == Msg.Business.BS_RCV_REMOTE_CONTROL_EXIT) {
			// finish() leads onPause through its isFinishing branch, which closes the connection
			// again.
			playSound(R.raw.connect_hang_up);
			AlertUtil.showAlert(R.string.exist_control_peer);
			controller.closeConnection();
			finish();
		} else if (msg.what == Msg.Call.CA_INCOMMING_CALL) {
			// -1 when the message carries no callIndex.
			callIndex = msg.getData().getInt("callIndex", -1);
			LOG.info("onMessage: Msg.Call.CA_INCOMMING_CALL, callIndex=" + callIndex);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LOG.info("onPause");

		// Teardown happens only when the activity is finishing, not when it merely goes to the
		// background.
		if (isFinishing()) {
			LOG.info("onPause, isFinishing");

			// Duration in milliseconds; admin mode takes precedence over private mode for the
			// label below.
			long duration = connectStartTime == 0 ? 0 : System.currentTimeMillis() - connectStartTime;
			if (adminMode) {
				RxBus.get().post(new StatEvent("remote_control_duration",
						new String[] { "manager", String.valueOf(duration) }));
			} else if (privateMode) {
				RxBus.get().post(new StatEvent("remote_control_duration",
						new String[] { "private", String.valueOf(duration) }));
			} else {
				RxBus.get().post(new StatEvent("remote_control_duration",
						new String[] { "no_private", String.valueOf(duration) }));
			}

			// Error paths have already set DISCONNECTED, so the notification is dismissed only for
			// a session still connected or idle.
			if (connectionState == STATE_CONNECTED || connectionState == STATE_IDLE) {
				try {
					if (!stopNotified) {
						getAIDLService().dismissNotification(deviceId);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				connectionState = STATE_DISCONNECTED;
			}
			// Stops and releases any playing sound before the connection is closed.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			controller.closeConnection();
			activityClosing = true;
		}

	}
}
