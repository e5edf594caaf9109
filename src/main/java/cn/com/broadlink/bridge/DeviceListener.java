package cn.com.broadlink.bridge;

import cn.com.broadlink.sdk.internal.callback.DeviceCallback;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import org.json.JSONException;

/**
 * Stores each reported device in owner.devices by did, so a later report with the same id
 * replaces the earlier one.
 */
class DeviceListener extends DeviceCallback {
	
	final DeviceManager owner;
	
	DeviceListener(DeviceManager dm) {
		this.owner = dm;
	}

	@Override
	public final void onDeviceUpdated(BLDNADevice device, boolean isFouned) {
		owner.devices.put(device.getDid(), device);
		try {
			// If saving fails, the error is only printed, and the map entry above stays in place.
			DeviceManager.saveDevice(device);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
