/*
 * Shows a device's key-event recording settings as two text labels. onCreate reads the device id
 * from the launching intent and binds the views. The labels are filled only later, in
 * onViewAndServiceReady, from the Config the service returns for that device.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.widget.TextView;

import com.valvirex.android.rest.model.Config;
import com.valvirex.vulture.activity.BaseActivity;
import com.eldeza.xiaodu.R;

public class KeyEventSettingActivity extends BaseActivity {

	private TextView textKeyEventShowItems;
	private TextView textKeyEventQuality;

	private boolean isVip = false;
	private Config userDeviceConfig;

	private long deviceId;
	/**
	 * Intent extra key for the device id. A missing extra leaves deviceId at -1, and that value is
	 * still passed to getConfig.
	 */
	public static final String KEYEVENT_SETTING_DEVICEID = "m_KeyEvent_Setting_DeviceID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyevent_setting);
		deviceId = getIntent().getLongExtra(KEYEVENT_SETTING_DEVICEID, -1);
		textKeyEventShowItems = (TextView) findViewById(R.id.text_keyevent_setting_show_item);
		textKeyEventQuality = (TextView) findViewById(R.id.text_keyevent_quality);
		setTitle(R.string.setting);
	}

	private void goVipWeb() {
	}

	@Override
	protected void onMessage(Message msg) {
		super.onMessage(msg);
	}

	@Override
	protected void onViewAndServiceReady(INemoCallService service) {
		super.onViewAndServiceReady(service);
		try {
			userDeviceConfig = getAIDLService().getConfig(deviceId);
		} catch (RemoteException e) {
			L.e("getConfig failed: " + e.getMessage());
			return;
		}
		// The auto-record value must split on "/" into exactly two parts. For "5/720" the first
		// label gets "5" and the quality label shows the HD text. Any other number of parts leaves
		// both labels unset.
		String[] item = userDeviceConfig.getAutoRecord().split("/");
		if (item == null || item.length != 2) {
			L.e("morgan: item is null or length != 2");
			return;
		}
		textKeyEventShowItems.setText(getResources().getString(R.string.keyevent_setting_item, item[0]));
		if (item[1].equalsIgnoreCase("720")) {
			textKeyEventQuality.setText(getResources().getString(R.string.keyevent_setting_recording_HD));
		} else {
			textKeyEventQuality.setText(getResources().getString(R.string.keyevent_setting_recording_SD));
		}
	}
}
