/*
 * Settings screen with a save-network-mode switch and an observer mode row. The switch value is
 * stored in LocalConfigPreferences and, while the device is on a mobile network, also sent to the
 * service through setNotificationsEnabled. The observer text comes from the stored mode and is
 * refreshed in onResume, because the mode can be changed in AutoObserverSettingActivity.
 */
package com.valvirex.vulture.activity.business.actions;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.utils.BooleanChangeListener;
import com.valvirex.android.utils.SettingSlipButton;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.AutoObserverSettingActivity;
import com.eldeza.xiaodu.R;

/**
 * 设置界面
 */
public class WarppedSettingActivity extends BaseActivity {

	private SettingSlipButton mSaveNetModeSlip;
	private TextView mObserverModeText;
	private LocalConfigPreferences localConfigPreference;

	public final static int RESULT_CODE = 1;
	
	/**
	 * Returns false when the service is unbound, when the call throws, or when it returns no
	 * state; only a MOBILE network type gives true.
	 */
	private boolean isMobileNetType() {
		NetworkState networkState = null;
		if (getAIDLService() != null) {
			try {
				networkState = getAIDLService().getNetworkState();
			} catch (RemoteException e) {
			}
			if (networkState != null) {
				if (networkState.getType() == NetworkState.NetworkType.MOBILE) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Modes 0, 1 and 2 map to the auto, Wi-Fi-only and manual labels; any other value leaves the
	 * text as it was.
	 */
	private void setObserverMode(int mode) {
		switch (mode) {
		case 0:
			mObserverModeText.setText(R.string.observer_auto);
			break;
		case 1:
			mObserverModeText.setText(R.string.observer_in_wifi);
			break;
		case 2:
			mObserverModeText.setText(R.string.observer_manual);
			break;
		}
	}

	private void updateLocalConfig(boolean isChecked, boolean userActionChanged) {
		// The preference is always saved; the service is updated only on a mobile network.
		localConfigPreference.setSaveNetMode(isChecked);
		if (isMobileNetType()) {
			try {
				// The service is non-null here, because isMobileNetType returns true only when it
				// is bound.
				getAIDLService().setNotificationsEnabled(isChecked);
			} catch (RemoteException e) {
				L.e("aidl error");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warpped_setting);

		mSaveNetModeSlip = (SettingSlipButton) findViewById(R.id.save_net_mode_switch);
		mObserverModeText = (TextView) findViewById(R.id.auto_observer_text);

		findViewById(R.id.auto_observer).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								WarppedSettingActivity.this,
								AutoObserverSettingActivity.class);
						startActivity(intent);
					}
				});
		localConfigPreference = new LocalConfigPreferences(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setObserverMode(localConfigPreference.getObserverMode());
	}

	@Override
	protected void onViewAndServiceReady(INemoCallService aidl) {
		// The switch is set before its listener is attached, so setting the stored value does not
		// trigger a save.
		mSaveNetModeSlip.setChecked(localConfigPreference.isSaveNetMode());
		mSaveNetModeSlip.setOnChangeListener(new BooleanChangeListener() {

			@Override
			public void onChanged(boolean isChecked) {
				// A change that matches the stored value is ignored, so nothing is written twice.
				if (isChecked == localConfigPreference.isSaveNetMode())
					return;
				updateLocalConfig(isChecked, true);
			}
		});
		setObserverMode(localConfigPreference.getObserverMode());
	}

}
