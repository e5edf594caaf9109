/*
 * Fetches the list of visible Wi-Fi access points through ControllerFacade.getApList on its own
 * thread, so the caller is not blocked, and reports the outcome to the callback from that thread.
 * A successful non-empty list becomes a JSON array of ssid and type pairs under "APList". The
 * result's status and message are always sent. A missing callback silently drops every report.
 */
package cn.com.broadlink.bridge;

import cn.com.broadlink.pairing.callback.MessageCallback;
import cn.com.broadlink.sdk.ControllerFacade;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.sdk.data.controller.BLAPInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs ControllerFacade.getApList with the given timeout on its own thread and reports through callback from that thread.
 */
class ApListThread extends Thread {
	
	final DeviceManager owner;
	private int timeout;
	private MessageCallback callback;
	
	public ApListThread(DeviceManager dm, int timeout, MessageCallback callback) {
		this.owner = dm;
		this.timeout = timeout;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		// Thread.run does nothing here, because the thread was built without a Runnable target.
		super.run();
		BLGetAPListResult result = ControllerFacade.getApList(timeout);
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("msg", result.getMessage());
		if (result.isSuccess()) {
			List<BLAPInfo> aplist = result.getList();
			// A null or empty list leaves "APList" out of the map, but the status and message are
			// still reported below.
			if (aplist != null && !aplist.isEmpty()) {
				try {
					JSONArray array = new JSONArray();
					for (BLAPInfo apinfo : aplist) {
						String ssid = apinfo.getSsid();
						int type = apinfo.getType();
						JSONObject json = new JSONObject();
						// Each entry carries only the access point's ssid and its security type
						// number.
						json.put("ssid", ssid);
						json.put("type", type);
						array.put(json);
					}
					dataMap.put("APList", array);
				} catch (JSONException e) {
					if (callback != null) {
						callback.onResult(ResultJson.errorJson(-3001));
					}
				}
			}
			if (callback != null) {
				callback.onResult(ResultJson.toJson(result.getStatus(), dataMap));
			}
		} else {
			if (callback != null) {
				callback.onResult(ResultJson.toJson(result.getStatus(), dataMap));
			}
		}
	}

}
