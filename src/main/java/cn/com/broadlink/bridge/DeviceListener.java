package cn.com.broadlink.bridge;

import cn.com.broadlink.sdk.b.a.a_2;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import org.json.JSONException;

/**
 * Stores each reported device in owner.devices by ad(), so a later report with the same id
 * replaces the earlier one.
 */
class DeviceListener extends a_2 {
	
	final DeviceManager owner;
	
	DeviceListener(DeviceManager dm) {
		this.owner = dm;
	}

	@Override
	public final void a(BLDNADevice device, boolean isFouned) {
		owner.devices.put(device.ad(), device);
		try {
			// If saving fails, the error is only printed, and the map entry above stays in place.
			DeviceManager.saveDevice(device);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
