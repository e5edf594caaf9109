/*
 * Runs one device search-and-pair attempt on its own thread for a DeviceManager. It first asks
 * ControllerFacade to configure a device, then polls the manager every three seconds for a match
 * until the timeout passes or the manager's searching flag drops. It then falls back to a newly
 * configured matching device in the manager's map, pairs and registers it, and reports a JSON
 * result to the callback. finishSearch is called at the end of run.
 */
package cn.com.broadlink.bridge;

import android.os.SystemClock;
import android.util.Log;

import cn.com.broadlink.pairing.callback.MessageCallback;
import cn.com.broadlink.sdk.ControllerFacade;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.result.controller.BLDeviceConfigResult;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class SearchPairThread extends Thread {
    private MessageCallback callback;
    private HashMap<String, BLDNADevice> devices;
    private long startTime;
    private BLDeviceConfigParam searchParam;
    private int timeoutSeconds;
    private List<String> targetIds;

    final DeviceManager manager;

    public SearchPairThread(DeviceManager manager, HashMap<String, BLDNADevice> devices, BLDeviceConfigParam searchParam, int timeoutSeconds, List<String> targetIds, MessageCallback callback) {
        super();
        this.manager = manager;
        this.devices = devices;
        this.searchParam = searchParam;
        this.timeoutSeconds = timeoutSeconds;
        this.targetIds = targetIds;
        this.callback = callback;
    }

    @Override
    public final void run() {
        super.run();
        this.startTime = System.currentTimeMillis();
        // startTime is taken before this call, so config time counts against the overall budget;
        // with timeoutSeconds 60 the config step gets 50 seconds and polling stops 60 seconds
        // after start.
        BLDeviceConfigResult result = ControllerFacade.getDeviceConfig(this.searchParam, this.timeoutSeconds - 10);
        String deviceId = result.getDeviceId();
        String bssid = result.getBssid();
        if (deviceId != null) {
            Log.d("DEVICE_SDK_LOG", "Serach Device:" + deviceId);
        }
        BLDNADevice device = null;
        // Each pass sleeps first, then searches; device is reassigned every pass, so the value
        // kept is the one from the last pass before the loop ends.
        while (!(System.currentTimeMillis() - this.startTime > ((long) (this.timeoutSeconds * 1000))) && this.manager.searching) {
            SystemClock.sleep(3000);
            device = this.manager.findDevice(bssid, deviceId, this.targetIds, this.devices);
            if (device != null) {
                this.manager.notifyFound();
            }
        }
        if (device == null) {
            // fall back to a newly configured device that matches the targets (or any, if no targets)
            for (Map.Entry<String,BLDNADevice> deviceEntry : this.manager.devices.entrySet()) {
                BLDNADevice deviceObject = deviceEntry.getValue();
                // With no target ids any new-config device matches; with targets, the device also
                // needs a non-null did contained in targetIds.
                if (this.targetIds.isEmpty() && deviceObject.isNewConfig() || !this.targetIds.isEmpty() && deviceObject.getDid() != null && this.targetIds.contains(deviceObject.getDid()) && deviceObject.isNewConfig()) {
                    device = deviceObject;
                    break;
                }
            }
        }
        // Codes sent: 0 with deviceInfo on pairing success, the pair status on failure, -3001 if
        // any step in the try throws, -4000 when no device was found.
        if (this.callback != null) {
            if (device != null) {
                try {
                    BLPairResult pairResult = ControllerFacade.pairDeviceObject(device);
                    if (pairResult.isSuccess()) {
                        device.setId(pairResult.getId());
                        device.setKey(pairResult.getKey());
                        ControllerFacade.addDevice(device);
                        JSONObject deviceInfo = DeviceManager.toDeviceJson(device);
                        HashMap<String, Object> infoMap = new HashMap<>();
                        infoMap.put("deviceInfo", deviceInfo);
                        this.callback.onResult(ResultJson.toJson(0, infoMap));
                    } else {
                        this.callback.onResult(ResultJson.errorJson(pairResult.getStatus()));
                    }
                } catch (Exception e) {
                    this.callback.onResult(ResultJson.errorJson(-3001));
                }
            } else {
                this.callback.onResult(ResultJson.errorJson(-4000));
            }
        }
        this.manager.finishSearch();
    }
}
