/*
 * Static entry point that configures the shared DeviceController from a settings store, starts the
 * native network layer and loads the current user's ids. init parses each numeric setting onto the
 * controller. It then passes the script directory, log level and local-control flag as JSON to
 * NetworkAPI.SDKInit. In non-zero net mode it also starts online checking, status polling and the
 * remote session. Finally it reads user info into the static ids and refreshes the shared
 * SdkState. release tears the controller down so the next init builds a fresh one.
 */
package cn.com.broadlink.sdk;

import android.content.Context;

import cn.com.broadlink.analysis.core.AnalysisService;
import cn.com.broadlink.base.CryptoUtils2;
import cn.com.broadlink.base.KeyValueStore;
import cn.com.broadlink.base.ScriptPaths;
import cn.com.broadlink.base.ServerHosts;
import cn.com.broadlink.networkapi.NetworkAPI;
import cn.com.broadlink.sdk.remote.RemoteSession;

import org.json.JSONException;
import org.json.JSONObject;

public final class BroadlinkSdk {

	/**
	 * These start as empty strings and are overwritten on each successful init; the getters expose
	 * them.
	 */
	private static String locationId = "";
	private static String userId = "";
	private static String appId = "";
	private static String appKey = "";

	/**
	 * Package-visible so other classes in this package can reach the single controller and state.
	 */
	static DeviceController controller;
	static SdkState state;
	
	private BroadlinkSdk() {}

	public static String getUserId() {
		return userId;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static String getLocationId() {
		return locationId;
	}

	/**
	 * SDK 初始化函数
	 * @param context Context.getApplicationContext()
	 * @param appid 应用 ID
	 * @param appkey 应用密钥
	 * @param settings 初始化参数，如 SDK_FILE_PATH、CONTROLLER_NETMODE 等
	 */
	public static void init(Context context, String appid, String appkey, KeyValueStore settings) {
		// A null store is swapped for an empty one, so the lookups below need no null check on it.
		if (settings == null) {
			settings = new KeyValueStore();
		}
		CryptoUtils2.logDebug("2.6.7");
		ScriptPaths.initDirs(context, settings.getValue("SDK_FILE_PATH"));

		// The controller is reused across repeated init calls, so a field whose key is absent
		// keeps whatever an earlier call set.
		if (controller == null) {
			controller = new DeviceController();
		}

		controller.analysis = new AnalysisService(context);
		String tmpVal;
		int tmpInt;
		// 设置控制器属性，本地超时时间
		tmpVal = settings.getValue("CONTROLLER_LOCAL_TIMEOUT");
		// Each numeric setting follows the same pattern: a value that fails Integer.parseInt, such
		// as "abc", is logged and the controller field stays unchanged.
		if (tmpVal != null) {
			try {
				tmpInt = Integer.parseInt(tmpVal);
				controller.localTimeout = tmpInt;
			} catch (Exception e) {
				CryptoUtils2.logException(e);
			}
		}
		tmpVal = settings.getValue("CONTROLLER_REMOTE_TIMEOUT");
		if (tmpVal != null) {
			try {
				tmpInt = Integer.parseInt(tmpVal);
				controller.remoteTimeout = tmpInt;
			} catch (Exception e) {
				CryptoUtils2.logException(e);
			}
		}
		// 设置控制器属性，包发送次数，查询次数
		tmpVal = settings.getValue("CONTROLLER_SEND_COUNT");
		if (tmpVal != null) {
			try {
				tmpInt = Integer.parseInt(tmpVal);
				controller.sendCount = tmpInt;
			} catch (Exception e) {
				CryptoUtils2.logException(e);
			}
		}
		tmpVal = settings.getValue("CONTROLLER_QUERY_COUNT");
		if (tmpVal != null) {
			try {
				tmpInt = Integer.parseInt(tmpVal);
				controller.queryCount = tmpInt;
			} catch (Exception e) {
				CryptoUtils2.logException(e);
			}
		}
		// 设置控制器属性，设备配置等待时间间隔
		tmpVal = settings.getValue("CONTROLLER_DEVICE_CONFIG_TIMEOUT");
		if (tmpVal != null) {
			try {
				tmpInt = Integer.parseInt(tmpVal);
				controller.deviceConfigTimeout = tmpInt;
			} catch (Exception e) {
				CryptoUtils2.logException(e);
			}
		}
		// 设置控制器属性，运行方式“0”：局域网；“1”：远程
		tmpVal = settings.getValue("CONTROLLER_NETMODE");
		if (tmpVal != null) {
			try {
				tmpInt = Integer.parseInt(tmpVal);
				controller.netMode = tmpInt;
			} catch (Exception e) {
				CryptoUtils2.logException(e);
			}
		}
		// 设置日志等级
		tmpVal = settings.getValue("CONTROLLER_LOG_LEVEL");
		if (tmpVal != null) {
			try {
				tmpInt = Integer.parseInt(tmpVal);
				CryptoUtils2.setLogLevel(tmpInt);
			} catch (Exception e) {
				CryptoUtils2.logException(e);
			}
		}
		// 设置控制器相关属性，设置NetworkApi logLevel
		tmpVal = settings.getValue("CONTROLLER_JNI_LOG_LEVEL");
		// tmpInt is not touched again until it is written as "loglevel" in the init JSON, so the
		// native log level is the parsed value, or 4 when the key is missing or unparsable.
		if (tmpVal != null) {
			try {
				tmpInt = Integer.parseInt(tmpVal);
			} catch (Exception e) {
				tmpInt = 4;
				CryptoUtils2.logException(e);
			}
		} else {
			tmpInt = 4;
		}
		// 设置控制器脚本下载版本数
		tmpVal = settings.getValue("CONTROLLER_SCRIPT_DOWNLOAD_VERSION");
		if (tmpVal != null) {
			try {
				controller.scriptDownloadVersion = Integer.parseInt(tmpVal);
			} catch (Exception e) {
				CryptoUtils2.logException(e);
			}
		}

		controller.appId = appid;

		controller.networkApi = NetworkAPI.getInstance(context);
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("filepath", ScriptPaths.scriptDir);
			jObj.put("loglevel", tmpInt);
			// netMode 0 sends localctrl true; any other value, including 1, sends false.
			if (controller.netMode != 0) {
				jObj.put("localctrl", false);
			} else {
				jObj.put("localctrl", true);
			}
			String param = jObj.toString();

			CryptoUtils2.logDebug("Controller init param: "+param);

			// A JSONException while building the object skips this call entirely, so the native
			// layer is then never initialised by this init.
			String initResult = controller.networkApi.SDKInit(param);

			CryptoUtils2.logDebug("Controller init result: "+initResult);
		} catch (JSONException e) {
			CryptoUtils2.logException(e);
		}

		// Polling is enabled before the thread starts. A new thread is created only when none
		// exists or the old one has died, so repeated init does not start a second poller. The
		// online checker is created only once.
		if (controller.netMode != 0) {
			if (controller.onlineChecker == null) {
				controller.onlineChecker = new OnlineChecker(controller, new ControllerDeviceListener(controller));
			}
			controller.pollingEnabled = true;
			if (controller.statusPollThread == null || !controller.statusPollThread.isAlive()) {
				controller.statusPollThread = new StatusPollThread(controller, (byte) 0);
				controller.statusPollThread.start();
			}
			controller.remoteSession = RemoteSession.getInstance();
		}

		// If the user info is not valid JSON, the exception is printed and every static id,
		// including appId and appKey, keeps its earlier value. A missing lid or uid sets that id
		// to null.
		String retStr = controller.getUserInfo();
		try {
			JSONObject jorObj = new JSONObject(retStr);
			locationId = jorObj.optString("lid", null);
			userId = jorObj.optString("uid", null);
			appId = appid;
			appKey = appkey;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Receives locationId as just set, which may be null or the initial empty string.
		ServerHosts.setEnvironment(locationId);
		// State is created once; its network API and location id are refreshed on every init.
		if(state == null) {
			state = new SdkState();
		}
		SdkState sta = state;
		sta.networkApi = NetworkAPI.getInstance(context);
		sta.locationId = locationId;
	}

	/**
	 * Only the controller is released and cleared; state and the static ids keep their values.
	 */
	public static void release() {
		if (controller != null) {
			controller.release();
			controller = null;
		}
	}
}
