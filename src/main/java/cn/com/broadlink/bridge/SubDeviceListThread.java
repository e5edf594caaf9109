/*
 * Thread that reads the complete sub-device list of gateway did and returns it as JSON. It retries
 * up to five times, 3 seconds apart, and each attempt fetches page after page of five entries.
 * Each device is converted with DeviceManager.toDeviceJson, and the callback receives code 0 with
 * the array under list, or an error JSON.
 */
package cn.com.broadlink.bridge;

import android.os.SystemClock;

import cn.com.broadlink.pairing.callback.ErrorCallback;
import cn.com.broadlink.sdk.ControllerFacade;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

class SubDeviceListThread extends Thread {
    final DeviceManager deviceManager;
    private String did;
    private ErrorCallback callback;

    public SubDeviceListThread(DeviceManager deviceManager, String did, ErrorCallback callback) {
        this.deviceManager = deviceManager;
        this.did = did;
        this.callback = callback;
    }

    public final void run() {
        super.run();
        BLSubDevListResult ret = null;
        // Up to five attempts; each one fetches the whole list in pages of five
        for (int i = 0; i < 5; i++) {
            // First page: offset 0, at most five entries; later pages are appended onto this
            // result's list.
            ret = ControllerFacade.getSubDeviceList(this.did, 0, 5);
            if (!(ret == null || !ret.isSuccess() || ret.getData() == null || ret.getData().getList() == null)) {
                int count = ret.getData().getTotal();
                if (count > 5) {
                    // Extra pages after the first: a total of 7 gives 7 / 5 = 1 page at offset 5,
                    // and a total of 15 gives 15 / 5 - 1 = 2 pages at offsets 5 and 10.
                    int page = count % 5 == 0 ? (count / 5) - 1 : count / 5;
                    for (int index = 0; index < page; index++) {
                        BLSubDevListResult pageRet = ControllerFacade.getSubDeviceList(this.did, ((index + 1) * 5), 5);
                        if (!(pageRet == null || !pageRet.isSuccess() || pageRet.getData() == null || pageRet.getData().getList() == null)) {
                            // A failed page is skipped, so the merged list can be shorter than
                            // total.
                            ret.getData().getList().addAll(pageRet.getData().getList());
                        }
                    }
                }
            }
            if (!(ret == null || !ret.isSuccess() || ret.getData() == null || ret.getData().getList() == null || ret.getData().getList().isEmpty())) {
                break;
            }
            // Sleeps 3 seconds after every unsuccessful or empty attempt, including the fifth.
            SystemClock.sleep(3000L);
        }
        // list is null when the last result has no data; the reply then carries an empty array.
        List<BLDNADevice> list = ret.getData() == null ? null : ret.getData().getList();
        // Only a failed final status counts as an error here; a successful but empty list is still
        // answered with code 0.
        if (!ret.isSuccess()) {
            if (this.callback != null) {
                this.callback.onResult(ResultJson.errorJson(ret.getStatus()));
            }
            return;
        }
        if (this.callback != null) {
            try {
                JSONArray jSONArray = new JSONArray();
                if (!(list == null || list.isEmpty())) {
                    for (BLDNADevice device : list) {
                        jSONArray.put(DeviceManager.toDeviceJson(device));
                    }
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("list", jSONArray);
                // Success reply: code 0 with the device array under the key list.
                this.callback.onResult(ResultJson.toJson(0, hashMap));
            } catch (Exception e) {
                // Any exception while converting devices or building the JSON becomes error -3001.
                this.callback.onResult(ResultJson.errorJson(-3001));
            }
        }
    }
}
