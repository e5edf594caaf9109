package cn.com.broadlink.bridge;

import cn.com.broadlink.pairing.callback.MessageCallback;
import cn.com.broadlink.sdk.ControllerFacade;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge's view of the devices: those the controller reported (by did), the smart-config
 * search, and the JSON form ("deviceInfo") in which the web page sends and receives a device.
 */
final class DeviceManager {

    private static DeviceManager instance;

    final HashMap<String, BLDNADevice> devices = new HashMap<>();
    private static final HashMap<String, JSONObject> savedDevices = new HashMap<>();
    Timer pollTimer;
    SearchPairThread configTask;
    volatile boolean searching;

    private DeviceManager() {
    }

    static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * Reads did, pid, mac and name as sent; lock, type, password, id, key and extend come from the
     * encrypted cookie when there is one.
     */
    BLDNADevice parseDevice(JSONObject json) throws JSONException {
        BLDNADevice device = new BLDNADevice();
        device.setDid(json.optString("did", null));
        device.setPid(json.optString("pid", null));
        device.setMac(json.optString("mac", null));
        device.setName(json.optString("name", null));
        device.setParentId(json.optString("gatewayId", null));
        String cookie = json.optString("cookie", null);
        if (cookie != null) {
            JSONObject secret = new JSONObject(ResultJson.decrypt(cookie));
            device.setLock(secret.optBoolean("lock"));
            device.setType(secret.optInt("type"));
            device.setPassword(secret.optInt("password"));
            device.setId(secret.optInt("id"));
            device.setKey(secret.optString("key", null));
            JSONObject extend = secret.optJSONObject("extend");
            if (extend != null) {
                device.setExtend(extend);
                device.setExtendString(extend.toString());
            }
        }
        return device;
    }

    /** The inverse of parseDevice. */
    static JSONObject toDeviceJson(BLDNADevice device) throws JSONException {
        JSONObject secret = new JSONObject();
        secret.put("lock", device.isLock());
        secret.put("type", device.getType());
        secret.put("password", device.getPassword());
        secret.put("id", device.getId());
        secret.put("key", device.getKey());
        secret.put("extend", device.getExtend());
        JSONObject json = new JSONObject();
        json.put("did", device.getDid());
        json.put("pid", device.getPid());
        json.put("mac", device.getMac());
        json.put("name", device.getName());
        json.put("gatewayId", device.getParentId());
        json.put("cookie", ResultJson.encrypt(secret.toString()));
        return json;
    }

    static void saveDevice(BLDNADevice device) throws JSONException {
        JSONObject json = toDeviceJson(device);
        synchronized (savedDevices) {
            savedDevices.put(device.getDid(), json);
        }
    }

    HashMap<String, Object> deviceList() {
        JSONArray list = new JSONArray();
        synchronized (savedDevices) {
            for (JSONObject json : savedDevices.values()) {
                list.put(json);
            }
        }
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("list", list);
        return dataMap;
    }

    static Object encodeData(JSONObject data) {
        return data != null ? data : JSONObject.NULL;
    }

    static String sendControl(BLDNADevice device, String data, String context) {
        return control(device, context);
    }

    /** Version 2 devices take the command from the params' "context". */
    static String sendControlV2(BLDNADevice device, String data, String context) {
        return control(device, data);
    }

    private static String control(BLDNADevice device, String command) {
        BLStdControlResult result = ControllerFacade.controlDevice(device.getDid(), device.getParentId(), command, null);
        if (result == null) {
            return ResultJson.errorJson(-3001);
        }
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("msg", result.getMessage());
        if (result.isSuccess()) {
            dataMap.put("data", encodeData(result.getData()));
        }
        return ResultJson.toJson(result.getStatus(), dataMap);
    }

    /** Refreshes each known device's status from the controller. */
    void onPollTimer() {
        synchronized (devices) {
            for (BLDNADevice device : devices.values()) {
                device.setStatus(ControllerFacade.getDeviceStatus(device.getDid()));
            }
        }
    }

    /**
     * Starts a smart-config search with "ssid", "password", "version", "timeout" (seconds, 75 if
     * absent) and optional target "dids"; -3008 while one runs.
     */
    void easyConfig(JSONObject params, MessageCallback callback) {
        if (configTask != null) {
            if (callback != null) {
                callback.onResult(ResultJson.errorJson(-3008));
            }
            return;
        }
        if (params == null) {
            if (callback != null) {
                callback.onResult(ResultJson.errorJson(-3002));
            }
            return;
        }
        BLDeviceConfigParam param = new BLDeviceConfigParam();
        param.setSsid(params.optString("ssid"));
        param.setPassword(params.optString("password"));
        param.setVersion(params.optInt("version", 2));
        List<String> targets = new ArrayList<>();
        JSONArray dids = params.optJSONArray("dids");
        for (int i = 0; dids != null && i < dids.length(); i++) {
            targets.add(dids.optString(i));
        }
        searching = true;
        configTask = new SearchPairThread(this, devices, param, params.optInt("timeout", 75), targets, callback);
        configTask.start();
    }

    void stopConfig() {
        searching = false;
    }

    void notifyFound() {
        searching = false;
    }

    void finishSearch() {
        searching = false;
        configTask = null;
    }

    /** The device the config reported (by did, or by mac from its bssid), if it is a target. */
    BLDNADevice findDevice(String bssid, String deviceId, List<String> targetIds, HashMap<String, BLDNADevice> found) {
        synchronized (found) {
            for (BLDNADevice device : found.values()) {
                boolean same = (deviceId != null && deviceId.equals(device.getDid()))
                        || (bssid != null && bssid.equalsIgnoreCase(device.getMac()));
                if (same && (targetIds.isEmpty() || targetIds.contains(device.getDid()))) {
                    return device;
                }
            }
        }
        return null;
    }

    /** Starts discovery and reports the devices found so far. */
    void scanDevices(JSONObject params, MessageCallback callback) {
        ControllerFacade.startDiscovery();
        if (callback != null) {
            callback.onResult(ResultJson.toJson(0, deviceList()));
        }
    }
}
