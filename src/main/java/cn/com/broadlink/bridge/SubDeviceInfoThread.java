/*
 * Thread that finds and adds one sub-device under the gateway did. It starts a sub-device scan,
 * then polls the full list up to five times, 3 seconds apart, paging five entries at a time. It
 * chooses a device by pid and registers it with addSubdevice. It replies once through the
 * callback, either with an error JSON or with code 0 and a subDeviceInfo object that holds the
 * device identity and an encrypted cookie.
 */
package cn.com.broadlink.bridge;

import android.os.SystemClock;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.pairing.callback.ErrorCallback;
import cn.com.broadlink.sdk.ControllerFacade;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class SubDeviceInfoThread extends Thread {
    private String did;
    private String pid;
    private ErrorCallback callback;
    final DeviceManager deviceManager;

    public SubDeviceInfoThread(DeviceManager deviceManager, String did, String pid, ErrorCallback callback) {
        this.deviceManager = deviceManager;
        this.did = did;
        this.pid = pid;
        this.callback = callback;
    }

    public final void run() {
        // Stays null unless the list preselection or the pid loop below picks a device.
        BLDNADevice bLDNADevice = null;
        super.run();
        // A failed scan is answered with its own status code through ResultJson.errorJson.
        BLBaseResult scanRet = ControllerFacade.startSubDeviceScan(this.did, this.pid);
        if (!scanRet.isSuccess() && this.callback != null) {
            this.callback.onResult(ResultJson.errorJson(scanRet.getStatus()));
            return;
        }
        BLSubDevListResult ret = null;
        // Up to five attempts; each one fetches the whole list in pages of five
        for (int i = 0; i < 5; i++) {
            // First page: offset 0, at most five entries; later pages are appended onto this
            // result's list.
            ret = ControllerFacade.querySubDevices(this.did, this.pid, 0, 5);
            if (!(ret == null || !ret.isSuccess() || ret.getData() == null || ret.getData().getList() == null)) {
                int count = ret.getData().getTotal();
                if (count > 5) {
                    // Number of extra pages after the first: for a total of 12, 12 % 5 is 2, so
                    // page is 2 and offsets 5 and 10 are fetched; for a total of 10, page is 1 and
                    // only offset 5 is fetched.
                    int page = count % 5 == 0 ? (count / 5) - 1 : count / 5;
                    for (int index = 0; index < page; index++) {
                        BLSubDevListResult querySubDevices = ControllerFacade.querySubDevices(this.did, this.pid, (index + 1) * 5, 5);
                        if (!(querySubDevices == null || !querySubDevices.isSuccess() || querySubDevices.getData() == null || querySubDevices.getData().getList() == null)) {
                            // A failed page is skipped, so the merged list can be shorter than
                            // total.
                            ret.getData().getList().addAll(querySubDevices.getData().getList());
                        }
                    }
                }
            }
            // A successful, non-empty list ends the retries; otherwise the thread sleeps 3
            // seconds, including after the fifth attempt, for up to 15 seconds in all.
            if (!(ret == null || !ret.isSuccess() || ret.getData() == null || ret.getData().getList() == null || ret.getData().getList().isEmpty())) {
                break;
            }
            SystemClock.sleep(3000L);
        }
        if (ret == null || !ret.isSuccess() || ret.getData() == null || ret.getData().getList() == null || ret.getData().getList().isEmpty()) {
            if (this.callback != null) {
                // A null result is reported as -4000, otherwise the last attempt's status is
                // reported.
                this.callback.onResult(ResultJson.errorJson(ret == null ? -4000 : ret.getStatus()));
            }
            return;
        }
        ControllerFacade.scanSubdevice(this.did);
        List<BLDNADevice> list = ret.getData().getList();
        // A single-entry list is taken whatever its pid: with one device of pid "A" and pid "B"
        // requested, the loop below finds no match and that device is still used.
        if (list.size() == 1 || (this.pid == null && list.size() > 0)) {
            bLDNADevice = list.get(0);
        }
        // Take the first device whose product id matches, or any device when no pid was given
        for (BLDNADevice bLDNADevice2 : list) {
            if (this.pid == null || bLDNADevice2.getPid().equals(this.pid)) {
                bLDNADevice = bLDNADevice2;
                break;
            }
        }
        // Only reachable when the list has several devices, pid is set and none of them matches.
        if (bLDNADevice == null) {
            if (this.callback != null) {
                this.callback.onResult(ResultJson.errorJson(-3103));
            }
            return;
        }
        BLBaseResult addRet = ControllerFacade.addSubdevice(this.did, bLDNADevice);
        if (addRet.isSuccess()) {
            if (this.callback != null) {
                try {
                    // These fields are serialised to a JSON string, passed through
                    // ResultJson.encrypt, and the outcome is stored as cookie.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("lock", bLDNADevice.isLock());
                    jSONObject.put("type", bLDNADevice.getType());
                    jSONObject.put("password", bLDNADevice.getPassword());
                    jSONObject.put("id", bLDNADevice.getId());
                    jSONObject.put("key", bLDNADevice.getKey());
                    jSONObject.put("extend", bLDNADevice.getExtend());
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("did", bLDNADevice.getDid());
                    jSONObject2.put("pid", bLDNADevice.getPid());
                    jSONObject2.put("mac", bLDNADevice.getMac());
                    jSONObject2.put("name", bLDNADevice.getName());
                    jSONObject2.put("cookie", ResultJson.encrypt(jSONObject.toString()));
                    // gatewayId is included only when the device reports a parent id.
                    if (bLDNADevice.getParentId() != null) {
                        jSONObject2.put("gatewayId", bLDNADevice.getParentId());
                    }
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("subDeviceInfo", jSONObject2);
                    // Success reply: code 0 with the device object under the key subDeviceInfo.
                    this.callback.onResult(ResultJson.toJson(0, hashMap));
                } catch (Exception e) {
                    // Any exception while building the JSON or encrypting the cookie becomes error
                    // -3001.
                    this.callback.onResult(ResultJson.errorJson(-3001));
                }
            }
        } else if (this.callback != null) {
            // A failed addSubdevice reports that call's status.
            this.callback.onResult(ResultJson.errorJson(addRet.getStatus()));
        }
    }
}
