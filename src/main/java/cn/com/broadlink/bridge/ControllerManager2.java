package cn.com.broadlink.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller-wide calls of the bridge. GetDeviceList gives the devices found so far; any other
 * method is -3007.
 */
final class ControllerManager2 {

    private ControllerManager2() {
    }

    static void ensureInit() {
        DeviceManager.getInstance();
    }

    static String invokeMethod(String method, JSONObject params) throws JSONException {
        if (!method.equals("GetDeviceList")) {
            return ResultJson.errorJson(-3007);
        }
        return ResultJson.toJson(0, DeviceManager.getInstance().deviceList());
    }
}
