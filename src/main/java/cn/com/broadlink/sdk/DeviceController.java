package cn.com.broadlink.sdk;

import android.util.Base64;

import cn.com.broadlink.analysis.core.AnalysisService;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.base.CryptoUtils2;
import cn.com.broadlink.base.KeyValueStore;
import cn.com.broadlink.base.LoginCallback;
import cn.com.broadlink.base.ProductUrls;
import cn.com.broadlink.base.ScriptPaths;
import cn.com.broadlink.bridge.UserHttpClient;
import cn.com.broadlink.networkapi.NetworkAPI;
import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.sdk.internal.callback.DeviceCallback;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.remote.RemoteSession;
import cn.com.broadlink.sdk.result.BLControllerDNAControlResult;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.sdk.result.controller.BLBaseBodyResult;
import cn.com.broadlink.sdk.result.controller.BLDeviceConfigResult;
import cn.com.broadlink.sdk.result.controller.BLDownloadScriptResult;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult;
import cn.com.broadlink.sdk.result.controller.BLProfileStringResult;
import cn.com.broadlink.sdk.result.controller.BLQueryDeviceStatusResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;
import cn.com.broadlink.sdk.result.controller.BLSubdevResult;
import cn.com.broadlink.sdk.result.controller.DefaultInterruptionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the known devices and their status, probes the LAN for new ones, and sends every device
 * request as a DNA command through the native network library.
 */
final class DeviceController implements LoginCallback {

    final HashMap<String, BLDNADevice> devices = new HashMap<>();
    final ArrayList<String> blackList = new ArrayList<>();
    final ArrayList<String> pids = new ArrayList<>();

    NetworkAPI networkApi;
    NetworkAPI probeProvider;
    AnalysisService analysis;
    RemoteSession remoteSession;
    OnlineChecker onlineChecker;
    StatusPollThread statusPollThread;
    DeviceCallback deviceCallback;
    DeviceListener statusListener;

    int localTimeout = 3000;
    int remoteTimeout = 5000;
    int sendCount = 1;
    int queryCount = 8;
    int deviceConfigTimeout = 75;
    int netMode = 0;
    int scriptDownloadVersion = 1;
    int defaultScanTime = 3000;
    int scanInterval = 10000;
    private int scanTime = defaultScanTime;

    String appId;
    String userId;
    private String loginUid;
    volatile boolean running = true;
    volatile boolean pollingEnabled;
    private ControllerLoopThread loopThread;
    private volatile boolean configRunning;

    @Override
    public void onLoginResult(BLLoginResult result) {
        loginUid = result.getUid();
        userId = result.getSessionId();
    }

    /** The licence's location id (no other source here: the one the SDK holds) and the login's uid. */
    String getUserInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("lid", BroadlinkSdk.getLocationId());
            json.put("uid", loginUid);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        return json.toString();
    }

    void setScanTime(int scanTime) {
        this.scanTime = scanTime;
    }

    /** Starts the probe loop once; it runs until release. */
    synchronized void startDiscovery() {
        probeProvider = networkApi;
        if (loopThread == null) {
            loopThread = new ControllerLoopThread(this);
            loopThread.start();
        }
    }

    void runLoop() {
        while (running) {
            new ProbeTask(this, scanTime).run();
            try {
                Thread.sleep(scanInterval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    void release() {
        running = false;
        pollingEnabled = false;
        if (loopThread != null) {
            loopThread.interrupt();
            loopThread = null;
        }
        if (onlineChecker != null) {
            onlineChecker.executor.shutdownNow();
        }
    }

    void addDevices(ArrayList<BLDNADevice> list) {
        synchronized (devices) {
            for (BLDNADevice device : list) {
                if (device.getDid() != null) {
                    devices.put(device.getDid(), device);
                }
            }
        }
    }

    /** Queues an online check for each device that has none pending. */
    void checkOnlineDevices(ArrayList<BLDNADevice> list) {
        if (onlineChecker == null) {
            return;
        }
        for (BLDNADevice device : list) {
            if (onlineChecker.pendingIds.add(device.getDid())) {
                onlineChecker.executor.execute(new OnlineCheckTask(onlineChecker, device));
            }
        }
    }

    /** The description of the addressed device that the native library needs to reach it. */
    String buildDnaRequest(String did, String body, int count, String command, String subDid, KeyValueStore options) {
        JSONObject json = new JSONObject();
        try {
            BLDNADevice device;
            synchronized (devices) {
                device = devices.get(did);
            }
            json.put("did", did);
            if (device != null) {
                json.put("pid", device.getPid());
                json.put("mac", device.getMac());
                json.put("id", device.getId());
                json.put("key", device.getKey());
                json.put("lanaddr", device.getLanAddr());
            }
            if (subDid != null) {
                json.put("subdid", subDid);
            }
            json.put("sendcount", count);
            json.put("localtimeout", localTimeout);
            json.put("remotetimeout", remoteTimeout);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        return json.toString();
    }

    BLControllerDNAControlResult sendDnaRequest(String request, String did, String body, String command, KeyValueStore options) {
        BLControllerDNAControlResult result = new BLControllerDNAControlResult();
        if (networkApi == null) {
            result.setStatus(-3001);
            result.setMessage("controller not initialised");
            return result;
        }
        String reply = networkApi.dnaControl(request, null, body, command, null);
        try {
            JSONObject json = new JSONObject(reply);
            result.setStatus(json.optInt("status", -3001));
            result.setMessage(json.optString("msg", null));
            result.setData(json.optJSONObject("data"));
        } catch (JSONException e) {
            result.setStatus(-3001);
            result.setMessage(e.getMessage());
        }
        return result;
    }

    BLControllerDNAControlResult sendDnaControl(String did, String subDid, String data, String command, KeyValueStore options) {
        return sendDnaRequest(buildDnaRequest(did, data, sendCount, command, subDid, options), did, data, command, options);
    }

    private BLControllerDNAControlResult send(String did, String subDid, JSONObject body, String command) {
        return sendDnaControl(did, subDid, body == null ? "{}" : body.toString(), command, null);
    }

    private static <T extends BLBaseResult> T copy(BLBaseResult from, T to) {
        to.setStatus(from.getStatus());
        to.setMessage(from.getMessage());
        return to;
    }

    static JSONObject parseStdControlData(JSONObject data) {
        return data;
    }

    BLPairResult pairDeviceObject(BLDNADevice device, KeyValueStore options) {
        JSONObject body = new JSONObject();
        try {
            body.put("mac", device.getMac());
            body.put("pid", device.getPid());
            body.put("lanaddr", device.getLanAddr());
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        BLControllerDNAControlResult reply = send(device.getDid(), null, body, "dev_pair");
        BLPairResult result = copy(reply, new BLPairResult());
        if (reply.isSuccess() && reply.getData() != null) {
            result.setId(reply.getData().optInt("id"));
            result.setKey(reply.getData().optString("key", null));
        }
        return result;
    }

    BLDeviceConfigResult getDeviceConfig(BLDeviceConfigParam param, int timeout) {
        configRunning = true;
        JSONObject body = new JSONObject();
        try {
            body.put("ssid", param.getSsid());
            body.put("password", param.getPassword());
            body.put("version", param.getVersion());
            body.put("timeout", timeout > 0 ? timeout : deviceConfigTimeout);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        BLControllerDNAControlResult reply = send(null, null, body, "dev_config");
        configRunning = false;
        BLDeviceConfigResult result = copy(reply, new BLDeviceConfigResult());
        if (reply.isSuccess() && reply.getData() != null) {
            result.setDeviceId(reply.getData().optString("did", null));
            result.setBssid(reply.getData().optString("bssid", null));
        }
        return result;
    }

    /** Stops a running smart-config. */
    BLBaseResult resetController() {
        BLBaseResult result = new BLBaseResult();
        if (configRunning) {
            send(null, null, null, "dev_config_cancel");
            configRunning = false;
        }
        result.setStatus(0);
        return result;
    }

    BLAPConfigResult getApConfig(String ssid, String password, int type, KeyValueStore options) {
        JSONObject body = new JSONObject();
        try {
            body.put("ssid", ssid);
            body.put("password", password);
            body.put("type", type);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        BLControllerDNAControlResult reply = send(null, null, body, "dev_ap_config");
        BLAPConfigResult result = copy(reply, new BLAPConfigResult());
        if (reply.isSuccess() && reply.getData() != null) {
            result.setDid(reply.getData().optString("did", null));
            result.setPid(reply.getData().optString("pid", null));
        }
        return result;
    }

    BLGetAPListResult getApList(int timeout) {
        JSONObject body = new JSONObject();
        try {
            body.put("timeout", timeout);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        BLControllerDNAControlResult reply = send(null, null, body, "dev_ap_list");
        BLGetAPListResult result = copy(reply, new BLGetAPListResult());
        if (reply.isSuccess() && reply.getData() != null) {
            List<BLAPInfo> list = new ArrayList<>();
            JSONArray array = reply.getData().optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject ap = array.optJSONObject(i);
                list.add(new BLAPInfo(ap.optString("ssid"), ap.optInt("type")));
            }
            result.setList(list);
        }
        return result;
    }

    BLPassthroughResult passthrough(String did, String subDid, byte[] data, KeyValueStore options) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        BLControllerDNAControlResult reply = send(did, subDid, body, "dev_passthrough");
        BLPassthroughResult result = copy(reply, new BLPassthroughResult());
        if (reply.isSuccess() && reply.getData() != null) {
            result.setData(Base64.decode(reply.getData().optString("data"), Base64.NO_WRAP));
        }
        return result;
    }

    BLStdControlResult stdControl(String did, String subDid, BLStdControlParam param, KeyValueStore options) {
        JSONObject body = new JSONObject();
        try {
            body.put("act", param.getAct());
            body.put("params", new JSONArray(param.getParams()));
            body.put("vals", new JSONArray(param.getVals()));
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        BLControllerDNAControlResult reply = send(did, subDid, body, "dev_ctrl");
        BLStdControlResult result = copy(reply, new BLStdControlResult());
        if (reply.isSuccess()) {
            result.setData(parseStdControlData(reply.getData()));
        }
        return result;
    }

    /** The device's profile, read from its downloaded script; -3103 while no script is there. */
    BLProfileStringResult getProfileString(String pid, String scriptPath) {
        String path = scriptPath != null ? scriptPath : ScriptPaths.getScriptFilePath(pid);
        BLProfileStringResult result = new BLProfileStringResult();
        if (!new File(path).exists()) {
            result.setStatus(-3103);
            result.setMessage("cannot find script");
            return result;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("pid", pid);
            body.put("script", path);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        BLControllerDNAControlResult reply = send(null, null, body, "dev_profile");
        copy(reply, result);
        if (reply.isSuccess() && reply.getData() != null) {
            result.setProfile(reply.getData().toString());
        }
        return result;
    }

    /** Downloads the control script of a product into the script folder. */
    BLDownloadScriptResult downloadScriptFor(String pid) {
        BLDownloadScriptResult result = new BLDownloadScriptResult();
        String savePath = ScriptPaths.getScriptFilePath(pid);
        try {
            JSONObject body = new JSONObject();
            body.put("pid", pid);
            body.put("version", scriptDownloadVersion);
            String reply = new UserHttpClient().request(ProductUrls.getDownloadProductResourceUrl(), null, body.toString());
            if (reply == null) {
                result.setStatus(-3001);
                result.setMessage("download failed");
                return result;
            }
            FileOutputStream out = new FileOutputStream(savePath);
            try {
                out.write(reply.getBytes());
            } finally {
                out.close();
            }
            result.setStatus(0);
            result.setSavePath(savePath);
        } catch (Exception e) {
            CryptoUtils2.logException(e);
            result.setStatus(-3001);
            result.setMessage(e.getMessage());
        }
        return result;
    }

    BLFirmwareVersionResult getFirmwareVersion(String did, KeyValueStore options) {
        BLControllerDNAControlResult reply = send(did, null, null, "dev_fwversion");
        BLFirmwareVersionResult result = copy(reply, new BLFirmwareVersionResult());
        if (reply.isSuccess() && reply.getData() != null) {
            result.setVersion(reply.getData().optString("version", null));
        }
        return result;
    }

    /** Asks the device to upgrade its firmware from the given url. */
    BLBaseResult sendSimpleRequest(String did, String url, KeyValueStore options) {
        JSONObject body = new JSONObject();
        try {
            body.put("url", url);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        return copy(send(did, null, body, "dev_fw_upgrade"), new BLBaseResult());
    }

    /** The device's energy/usage history for a family between two times. */
    BLBaseBodyResult requestBaseBody(String did, String familyId, String startTime, String endTime, String reportType) {
        JSONObject body = new JSONObject();
        try {
            body.put("familyid", familyId);
            body.put("starttime", startTime);
            body.put("endtime", endTime);
            body.put("type", reportType);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        BLControllerDNAControlResult reply = send(did, null, body, "dev_history");
        BLBaseBodyResult result = copy(reply, new BLBaseBodyResult());
        if (reply.isSuccess() && reply.getData() != null) {
            result.setResponseBody(reply.getData().toString());
        }
        return result;
    }

    BLQueryDeviceStatusResult queryDeviceStatus(ArrayList<BLDNADevice> list) {
        JSONArray dids = new JSONArray();
        for (BLDNADevice device : list) {
            dids.put(device.getDid());
        }
        JSONObject body = new JSONObject();
        try {
            body.put("dids", dids);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        BLControllerDNAControlResult reply = send(null, null, body, "dev_status_query");
        BLQueryDeviceStatusResult result = copy(reply, new BLQueryDeviceStatusResult());
        if (reply.isSuccess() && reply.getData() != null) {
            List<DefaultInterruptionListener> items = new ArrayList<>();
            JSONArray array = reply.getData().optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                DefaultInterruptionListener item = new DefaultInterruptionListener();
                item.setDeviceId(array.optJSONObject(i).optString("did"));
                item.setState(array.optJSONObject(i).optInt("state"));
                items.add(item);
            }
            result.setDeviceStatusList(items);
        }
        return result;
    }

    BLSubdevResult startSubDeviceScan(String did, String pid) {
        JSONObject body = new JSONObject();
        try {
            body.put("pid", pid);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        return copy(send(did, null, body, "dev_newsubdev_scan_start"), new BLSubdevResult());
    }

    BLSubdevResult deleteSubdevice(String did, String subDid) {
        JSONObject body = new JSONObject();
        try {
            body.put("did", subDid);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        return copy(send(did, null, body, "dev_subdev_del"), new BLSubdevResult());
    }

    BLSubdevResult addSubdevice(String did, BLDNADevice subdevice) {
        JSONObject body = new JSONObject();
        try {
            body.put("did", subdevice.getDid());
            body.put("pid", subdevice.getPid());
            body.put("mac", subdevice.getMac());
            body.put("name", subdevice.getName());
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        BLSubdevResult result = copy(send(did, null, body, "dev_subdev_add"), new BLSubdevResult());
        if (result.isSuccess()) {
            subdevice.setParentId(did);
        }
        return result;
    }

    BLSubDevListResult getSubDeviceList(String did, int index, int count) {
        return subDevList(did, null, index, count, "dev_subdev_list");
    }

    BLSubDevListResult querySubDevices(String did, String pid, int index, int count) {
        return subDevList(did, pid, index, count, "dev_newsubdev_list");
    }

    private BLSubDevListResult subDevList(String did, String pid, int index, int count, String command) {
        JSONObject body = new JSONObject();
        try {
            body.put("pid", pid);
            body.put("index", index);
            body.put("count", count);
        } catch (JSONException e) {
            CryptoUtils2.logException(e);
        }
        BLControllerDNAControlResult reply = send(did, null, body, command);
        BLSubDevListResult result = copy(reply, new BLSubDevListResult());
        if (reply.isSuccess() && reply.getData() != null) {
            BLSubDevListResult.SubDevList data = new BLSubDevListResult.SubDevList();
            data.setTotal(reply.getData().optInt("total"));
            JSONArray array = reply.getData().optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                BLDNADevice device = new BLDNADevice();
                device.setDid(json.optString("did", null));
                device.setPid(json.optString("pid", null));
                device.setMac(json.optString("mac", null));
                device.setName(json.optString("name", null));
                device.setParentId(did);
                data.getList().add(device);
            }
            result.setData(data);
        }
        return result;
    }
}
