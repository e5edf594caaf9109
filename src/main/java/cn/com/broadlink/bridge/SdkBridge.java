/*
 * Single entry point that turns method names with JSON-string parameters into calls on
 * ControllerFacade, IrManager, FamilyManager, ProductManager and DeviceManager, and returns or
 * reports every outcome as a JSON string built by ResultJson. initSdk sets up BroadlinkSdk from a
 * license, shares its app id and key with the family, account and product modules, and starts
 * discovery plus a 3-second poll timer; release tears the timer and SDK down again. The request*
 * methods wrap work in Runnable tasks on a lazily created two-thread pool and answer through
 * callbacks on those threads, while handleSubDevice and handleNetConfig answer on the calling
 * thread or on threads they start. The invoke methods share error codes: -3002 for a null method
 * or params or a missing required field, -3007 for an unknown method name, and -3001 when an
 * exception is caught.
 */
package cn.com.broadlink.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.com.broadlink.account.AccountManager;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.CryptoUtils2;
import cn.com.broadlink.base.KeyValueStore;
import cn.com.broadlink.pairing.callback.ErrorCallback;
import cn.com.broadlink.pairing.callback.MessageCallback;
import cn.com.broadlink.pairing.callback.ResultCallback;
import cn.com.broadlink.sdk.BroadlinkSdk;
import cn.com.broadlink.sdk.ControllerFacade;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.sdk.result.controller.BLBaseBodyResult;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult;
import cn.com.broadlink.sdk.result.controller.BLProfileStringResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.sdk.result.controller.BLSubdevResult;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkBridge {

    /**
     * The single shared bridge, created on the first getInstance call; the private constructor
     * keeps other classes from building their own.
     */
    private static SdkBridge instance = null;

    /**
     * Worker pool for the request* methods, null until getThreadPool first runs; package-visible,
     * so other classes in this package can reach it directly.
     */
    ExecutorService threadPool;

    private SdkBridge() {

    }

    /**
     * Parses params, makes sure IrManager is set up, then dispatches by method name. GetBrandList
     * and GetOperatorList are handled here: each checks its fields, asks IrManager, and on success
     * copies one array out of the response body under a new key ("brand" becomes "brands",
     * "providerlist" becomes "operators"). The other four names return IrManager's string
     * unchanged. Any exception, including malformed JSON in params or in a response body, falls
     * through to -3001.
     */
    final String invokeIrMethod(String method, String params) {
        if (method == null || params == null) {
            return ResultJson.errorJson(-3002);
        } else {
            try {
                JSONObject paramsJson = new JSONObject(params);
                IrManager.ensureInit();
                if (method.equals("GetBrandList")) {
                    // A missing categoryId reads as -1 and returns -3002, while {"categoryId": 5}
                    // goes on to IrManager.
                    int categoryId = paramsJson.optInt("categoryId", -1);
                    if (-1 != categoryId) {
                        BLBaseBodyResult result = IrManager.getBrandList(categoryId);
                        if (result != null) {
                            if (result.isSuccess()) {
                                HashMap<String, Object> data_map = new HashMap<String, Object>();
                                String body = result.getResponseBody();
                                JSONObject body_json = new JSONObject(body);
                                data_map.put("brands", body_json.optJSONArray("brand"));
                                return ResultJson.toJson(result.getStatus(), data_map);
                            } else {
                                return ResultJson.errorJson(result.getStatus());
                            }
                        }
                        // A null result from IrManager is passed on as a null string, not as an
                        // error JSON.
                        return null;
                    } else {
                        return ResultJson.errorJson(-3002);
                    }
                } else if (method.equals("GetOperatorList")) {
                    // A missing country reads as an empty string, but province and city default to
                    // null, so their absence can be detected below.
                    String country = paramsJson.optString("country");
                    String province = paramsJson.optString("province", null);
                    String city = paramsJson.optString("city", null);
                    if (province == null || city == null) {
                        return ResultJson.errorJson(-3002);
                    } else {
                        BLBaseBodyResult result = IrManager.getOperatorList(country, province, city);
                        if (result != null) {
                            if (result.isSuccess()) {
                                HashMap<String, Object> data_map = new HashMap<String, Object>();
                                String body = result.getResponseBody();
                                JSONObject body_json = new JSONObject(body);
                                data_map.put("operators", body_json.optJSONArray("providerlist"));
                                return ResultJson.toJson(result.getStatus(), data_map);
                            } else {
                                return ResultJson.errorJson(result.getStatus());
                            }
                        }
                        return null;
                    }
                } else if (method.equals("GetSTBListByOperator")) {
                    return IrManager.getStbListByOperator(paramsJson);
                } else if (method.equals("GetTVListByBrand")) {
                    return IrManager.getTvListByBrand(paramsJson);
                } else if (method.equals("GetACListByBrand")) {
                    return IrManager.getAcListByBrand(paramsJson);
                } else if (method.equals("IRCommonHttpRequest")) {
                    return IrManager.irCommonHttpRequest(paramsJson);
                } else {
                    return ResultJson.errorJson(-3007);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ResultJson.errorJson(-3001);
    }

    /**
     * Hands a task to the shared pool. Once the pool has been shut down, the task is dropped
     * without running, and its callback is never invoked.
     */
    private void postTask(Runnable task) {
        ExecutorService pool = getThreadPool();
        if (!pool.isShutdown()) {
            Log.e("BROADLINK_LET_SDK_LOG", "addd runable");
            pool.execute(task);
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SdkBridge getInstance() {
        if (instance == null) instance = new SdkBridge();
        return instance;
    }

    /**
     * Parses params, ensures ControllerManager2 is initialized, and lets it dispatch by method
     * name. Only JSONException is caught here, so malformed params give -3001, and a null method
     * or params gives -3002.
     */
    final String invokeControllerMethod(String method, String params) {
        if (method == null || params == null) {
            return ResultJson.errorJson(-3002);
        } else {
            try {
                JSONObject paramsJson = new JSONObject(params);
                ControllerManager2.ensureInit();
                return ControllerManager2.invokeMethod(method, paramsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ResultJson.errorJson(-3001);
    }

    /**
     * Same shape as invokeControllerMethod, but routed to FamilyManager and catching every
     * Exception, so any failure in parsing or in the call becomes -3001. IrCallTask, queued by
     * requestIrCall, also runs this method.
     */
    final String invokeFamilyMethod(String method, String params) {
        if (method == null || params == null) {
            return ResultJson.errorJson(-3002);
        } else {
            try {
                JSONObject paramsJson = new JSONObject(params);
                FamilyManager.ensureInit();
                return FamilyManager.invokeMethod(method, paramsJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ResultJson.errorJson(-3001);
    }

    /**
     * A fixed pool of two threads is created on first use, so at most two queued requests run at
     * the same time while the rest wait in the pool's queue.
     */
    private ExecutorService getThreadPool() {
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(2);
        }
        return threadPool;
    }

    /**
     * Rebuilds the target device from params.deviceInfo, and a parent from the parent string's
     * deviceInfo when one is given, and registers both with ControllerFacade before dispatching by
     * method name. Calls that address a single device use the parent's id in place of the device's
     * own when a parent exists. Returns -3002 when deviceInfo or a required argument is missing,
     * -3007 for an unknown method, -3001 after any exception, and a null string when an SDK call
     * returns null.
     */
    final String invokeDeviceCommand(String method, String params, String parent, String context) {
        if (method == null || params == null) {
            return ResultJson.errorJson(-3002);
        }
        try {
            DeviceManager dm = DeviceManager.getInstance();

            JSONObject paramsObjcet = new JSONObject(params);
            BLDNADevice device = null;
            BLDNADevice parentDevice = null;
            JSONObject deviceJson = paramsObjcet.optJSONObject("deviceInfo");
            // A missing type reads as 0, which sends DevControl to DeviceManager.sendControl.
            int type = paramsObjcet.optInt("type");
            if (deviceJson != null) {
                device = dm.parseDevice(deviceJson);
                // Both the device and any parent are passed to ControllerFacade.addDevice before a command is issued for
                // them.
                ControllerFacade.addDevice(device);
                if (!TextUtils.isEmpty(parent)) {
                    // A parent string that is not valid JSON throws here and ends in -3001, while
                    // a parent without deviceInfo just leaves parentDevice null.
                    JSONObject parentObjcet = new JSONObject(parent);
                    deviceJson = parentObjcet.optJSONObject("deviceInfo");
                    if (deviceJson != null) {
                        parentDevice = dm.parseDevice(deviceJson);
                        ControllerFacade.addDevice(parentDevice);
                    }
                }
            } else {
                return ResultJson.errorJson(-3002);
            }

            if (method.equals("DevControl")) {
                // Types 1 and 3 send the raw context through ControllerFacade.controlDevice. Every other type needs a
                // "context" string in params and goes through DeviceManager.
                if (type == 3 || type == 1) {
                    // The device's did goes together with the parent's did, or null when there is
                    // no parent. On failure dataMap stays null, so only the status is reported.
                    BLStdControlResult result = ControllerFacade.controlDevice(device.getDid(), parentDevice != null ? parentDevice.getDid() : null, context, null);
                    HashMap<String, Object> dataMap = null;
                    if (result.isSuccess()) {
                        dataMap = new HashMap<String, Object>();
                        dataMap.put("data", DeviceManager.encodeData(result.getData()));
                    }
                    return ResultJson.toJson(result.getStatus(), dataMap);

                } else {
                    // Two different contexts are involved: data is the "context" field inside
                    // params, and context is the separate argument, and both must be present. For
                    // example, type 10 goes to sendControlV2 and type 2 goes to sendControl.
                    String data = paramsObjcet.optString("context", null);
                    if (device != null && context != null && data != null) {
                        if (paramsObjcet.optInt("type") != 10) {
                            return DeviceManager.sendControl(device, data, context);
                        } else {
                            return DeviceManager.sendControlV2(device, data, context);
                        }
                    } else {
                        return ResultJson.errorJson(-3002);
                    }
                }
            } else if (method.equals("QueryProfile")) {
                // scriptPath stays null when the context argument is absent or has no scriptPath
                // field.
                String scriptPath = null;
                if (context != null) {
                    JSONObject jsonObject = new JSONObject(context);
                    scriptPath = jsonObject.optString("scriptPath", null);
                }

                // This branch takes the pid, while the other branches use the did.
                String did = device.getPid();
                if (parentDevice != null) {
                    did = parentDevice.getPid();
                }

                BLProfileStringResult result = ControllerFacade.getProfileString(did, scriptPath);
                // on -3103, run ControllerFacade.downloadScriptFor and query the profile once more if that succeeds
                if (result.getStatus() == -3103) {
                    BLBaseResult baseResult = ControllerFacade.downloadScriptFor(did);
                    if (baseResult.isSuccess()) {
                        result = ControllerFacade.getProfileString(did, scriptPath);
                    }
                }

                // msg is always included, and profile is added only when the final query
                // succeeded.
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("msg", result.getMessage());
                if (result.isSuccess()) {
                    dataMap.put("profile", result.getProfile());
                    return ResultJson.toJson(result.getStatus(), dataMap);
                } else {
                    return ResultJson.toJson(result.getStatus(), dataMap);
                }

            } else if (method.equals("DevPassthough")) {
                if (device == null || context == null) {
                    return ResultJson.errorJson(-3002);
                }

                JSONObject contextJson = new JSONObject(context);
                String contextData = contextJson.optString("data", null);
                // The request bytes come from Base64 text in context.data, and the reply bytes are
                // encoded back to Base64, both with NO_WRAP, so no line breaks are added.
                BLPassthroughResult result = ControllerFacade.passthrough(device.getDid(), parentDevice != null ? parentDevice.getDid() : null, Base64.decode(contextData, Base64.NO_WRAP), null);
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("msg", result.getMessage());
                if (result.isSuccess()) {
                    dataMap.put("data", Base64.encodeToString(result.getData(), Base64.NO_WRAP));
                }
                return ResultJson.toJson(result.getStatus(), dataMap);

            } else if (method.equals("DevStateQuery")) {
                String did = device.getDid();
                if (parentDevice != null) {
                    did = parentDevice.getDid();
                }
                // The state from ControllerFacade.getDeviceStatus is returned under code 0 and "success" whatever its value.
                int state = ControllerFacade.getDeviceStatus(did);
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("msg", "success");
                dataMap.put("state", state);
                return ResultJson.toJson(0, dataMap);
            } else if (method.equals("GetDeviceHistory")) {
                if (device == null || context == null) {
                    return ResultJson.errorJson(-3002);
                }
                String did = device.getDid();
                if (parentDevice != null) {
                    did = parentDevice.getDid();
                }
                JSONObject contextJson = new JSONObject(context);
                // Each of these fields that is missing from context is passed on as null.
                String reportType = contextJson.optString("reportType", null);
                String startTime = contextJson.optString("startTime", null);
                String endTime = contextJson.optString("endTime", null);
                String familyId = contextJson.optString("familyId", null);
                BLBaseBodyResult result = ControllerFacade.requestBaseBody(did, familyId, startTime, endTime, reportType);
                if (result != null) {
                    HashMap<String, Object> dataMap = new HashMap<String, Object>();
                    dataMap.put("msg", result.getMessage());
                    if (result.isSuccess()) {
                        dataMap.put("data", result.getResponseBody());
                    }
                    return ResultJson.toJson(result.getStatus(), dataMap);
                }
                // A null result from ControllerFacade.requestBaseBody yields a null string.
                return null;

            } else if (method.equals("QueryFirmware")) {
                if (device != null) {
                    String did = device.getDid();
                    if (parentDevice != null) {
                        did = parentDevice.getDid();
                    }
                    // The second argument to getFirmwareVersion is always null here.
                    BLFirmwareVersionResult result = ControllerFacade.getFirmwareVersion(did, null);
                    if (result != null) {
                        HashMap<String, Object> dataMap = new HashMap<String, Object>();
                        dataMap.put("msg", result.getMessage());
                        if (result.isSuccess()) {
                            dataMap.put("version", result.getVersion());
                        }
                        return ResultJson.toJson(result.getStatus(), dataMap);
                    }
                    return null;
                } else {
                    return ResultJson.errorJson(-3002);
                }
            } else if (method.equals("UpgradeFirmware")) {
                if (device != null && context != null) {
                    String did = device.getDid();
                    if (parentDevice != null) {
                        did = parentDevice.getDid();
                    }
                    JSONObject json = new JSONObject(context);
                    // A missing "url" is passed to ControllerFacade.sendSimpleRequest as null.
                    String url = json.optString("url", null);

                    BLBaseResult result = ControllerFacade.sendSimpleRequest(did, url);
                    if (result != null) {
                        HashMap<String, Object> dataMap = new HashMap<String, Object>();
                        dataMap.put("msg", result.getMessage());
                        // Only the status and msg are reported; nothing else from the result is
                        // copied.
                        return ResultJson.toJson(result.getStatus(), dataMap);
                    }
                    return null;
                } else {
                    return ResultJson.errorJson(-3002);
                }
            } else {
                return ResultJson.errorJson(-3007);
            }
        } catch (Exception e) {
            // Exceptions from parsing or from SDK calls are logged here and end in -3001 at the
            // bottom.
            Log.e("BROADLINK_LET_SDK_LOG", e.getMessage(), e);
            e.printStackTrace();
        }
        return ResultJson.errorJson(-3001);
    }

    /**
     * Ensures ProductManager is initialized and forwards the parsed params to one of three
     * ProductManager calls, returning their strings unchanged. A null method or params gives
     * -3002, an unknown name gives -3007, and any exception gives -3001.
     */
    final String invokeProductMethod(String method, String params) {
        if (method == null || params == null) {
            return ResultJson.errorJson(-3002);
        }
        try {
            JSONObject paramsJson = new JSONObject(params);
            ProductManager.ensureInit();
            if (method.equals("GetBrandList")) {
                return ProductManager.getBrandList(paramsJson);
            } else if (method.equals("GetProductListByBrand")) {
                return ProductManager.getProductListByBrand(paramsJson);
            } else if (method.equals("ProductCommonHttpRequest")) {
                return ProductManager.commonHttpRequest(paramsJson);
            } else {
                return ResultJson.errorJson(-3007);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultJson.errorJson(-3001);
    }

    /**
     * Starts a separate thread that runs ExecutorShutdownTask with this bridge; the caller does
     * not wait for it to finish.
     */
    private void startInitTask() {
        Thread mThread = new Thread(new ExecutorShutdownTask(this));
        mThread.start();
    }

    /**
     * Queues a DeviceCommandTask, so invokeDeviceCommand runs on a pool thread and the callback
     * receives its string there.
     */
    public void requestDeviceCommand(final String method, final String params, final String parent, final String context, ResultCallback callback) {
        DeviceCommandTask task = new DeviceCommandTask(this, method, params, parent, context, callback);
        postTask(task);
    }

    /**
     * Queues a StringFetchTask built from this bridge, method, params and callback on the shared
     * pool.
     */
    public void requestListCall(final String method, final String params, ResultCallback callback) {
        StringFetchTask task = new StringFetchTask(this, method, params, callback);
        postTask(task);
    }

    /**
     * Queues a StringTask with this bridge, method, params and callback on the shared pool.
     */
    public void requestFamilyCall(final String method, final String params, ResultCallback callback) {
        StringTask task = new StringTask(this, method, params, callback);
        postTask(task);
    }

    /**
     * Queues a ProductCallTask, which runs invokeProductMethod on a pool thread.
     */
    public void requestProductCall(final String method, final String params, ResultCallback callback) {
        ProductCallTask task = new ProductCallTask(this, method, params, callback);
        postTask(task);
    }

    /**
     * Checks storage permissions, reads license, channel and loglevel from the param JSON, and
     * initializes BroadlinkSdk. It then wires the other modules to the SDK in order: family,
     * account listeners, discovery with its device callback, the poll timer, and products. It
     * returns an error JSON built from ret, which stays 0 when setup completes and becomes -3001
     * when any step throws. Early returns give -3009 for a missing permission and -3002 for a null
     * param or an empty license.
     */
    public String initSdk(Context ctx, String param) {
        int ret = 0;
        Context mContext = ctx;
        try {
            // android 6.0 required permissions:  READ,WRITE_EXTERNAL_STORAGE
            if (Build.VERSION.SDK_INT >= 23) {
                // The flag is set when either permission is not granted; for example, read granted
                // but write denied still returns -3009.
                boolean isAllGranted = false;
                int readPermission = ctx.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
                int writePermission = ctx.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = true;
                }

                Log.e("BROADLINK_LET_SDK_LOG", "readPermission:" + readPermission);
                Log.e("BROADLINK_LET_SDK_LOG", "writePermission:" + writePermission);
                if (isAllGranted) {
                    return ResultJson.errorJson(-3009);
                }
            }

            if (param == null) {
                return ResultJson.errorJson(-3002);
            } else {

                JSONObject json = new JSONObject(param);
                // A missing license reads as an empty string and is rejected below with -3002.
                String licenseKey = json.optString("license");
                String channel = json.optString("channel");
                // -1 means "loglevel" is absent, and then no extra config is passed to BroadlinkSdk.init.
                int logLevel = json.optInt("loglevel", -1);

                if (!TextUtils.isEmpty(licenseKey)) {
                    KeyValueStore cnfs = null;
                    if (logLevel != -1) {
                        // For example, loglevel 4 is stored as the string "4" under
                        // CONTROLLER_JNI_LOG_LEVEL.
                        cnfs = new KeyValueStore();
                        cnfs.putValue("CONTROLLER_JNI_LOG_LEVEL",
                                String.valueOf(logLevel));
                    }
                    BroadlinkSdk.init(mContext, licenseKey, channel, cnfs);
                    // appId and appKey are read only after BroadlinkSdk.init has run with the license, and
                    // then shared with the other modules below.
                    String appId = BroadlinkSdk.getAppId();
                    String appKey = BroadlinkSdk.getAppKey();
                    FamilyManager.init(appKey, appId);

                    AccountManager.initialize(appKey, appId);
                    // The controller, IR and family modules are added as account listeners only
                    // after AccountManager.initialize has received the app key and id.
                    AccountManager.addListener(ControllerFacade.getController());
                    AccountManager.addListener(IrManager.getLoginListener());
                    AccountManager.addListener(FamilyManager.getLoginListener());

                    DeviceManager manager = DeviceManager.getInstance();

                    // Discovery runs with a 3000 scan time, and DeviceListener stores each
                    // reported device in the DeviceManager's devices map.
                    ControllerFacade.startDiscovery();
                    ControllerFacade.setScanTime(3000);
                    ControllerFacade.setDeviceCallback(new DeviceListener(manager));
                    // The null check keeps a repeated initSdk from starting a second timer, and
                    // release sets pollTimer back to null so the next initSdk schedules a new one.
                    // The task runs at once and then every 3000 ms.
                    if (manager.pollTimer == null) {
                        manager.pollTimer = new Timer();
                        PollTimerTask tt = new PollTimerTask(manager);
                        manager.pollTimer.schedule(tt, 0, 3000);
                    }

                    // ensureInit runs before ProductManager.init receives the app id.
                    ProductManager.ensureInit();
                    ProductManager.init(appId);
                } else {
                    return ResultJson.errorJson(-3002);
                }
            }
        } catch (Exception e) {
            // The exception goes to CryptoUtils2.logException, and the method still returns a JSON
            // string, built from -3001.
            CryptoUtils2.logException(e);
            ret = -3001;
        }
        return ResultJson.errorJson(ret);
    }

    /**
     * Registers the gateway from params.deviceInfo with ControllerFacade, then adds, deletes or
     * lists its subdevices. Every outcome goes to the callback: AddSubDevice and QuerySubDevice
     * start their own threads and report from there, while DelSubDevice and all errors are
     * reported on the calling thread. The context argument is required for all three methods; it
     * supplies pid for AddSubDevice and sDid for DelSubDevice.
     */
    public void handleSubDevice(String method, String params, String context, ErrorCallback callback) {
        if (method == null || params == null) {
            if (callback != null) {
                callback.onResult(ResultJson.errorJson(-3002));
            }
        } else {
            try {
                DeviceManager dm = DeviceManager.getInstance();
                JSONObject contextJson = null;
                if (context != null) {
                    // A context that is not valid JSON throws here and is reported as -3001.
                    contextJson = new JSONObject(context);
                }
                JSONObject paramsObjcet = new JSONObject(params);
                JSONObject deviceJson = paramsObjcet.optJSONObject("deviceInfo");
                if (deviceJson != null) {
                    BLDNADevice device = dm.parseDevice(deviceJson);
                    ControllerFacade.addDevice(device);
                    if (method.equals("AddSubDevice")) {
                        if (contextJson != null) {
                            String pid = contextJson.optString("pid", null);
                            // pid is null when context has no pid field, and it is passed on that
                            // way.
                            new SubDeviceInfoThread(dm, device.getDid(), pid, callback).start();
                        } else if (callback != null) {
                            callback.onResult(ResultJson.errorJson(-3002));
                        }
                    } else if (method.equals("DelSubDevice")) {
                        if (contextJson != null) {
                            String sDid = contextJson.optString("sDid", null);
                            BLSubdevResult result = ControllerFacade.deleteSubdevice(device.getDid(), sDid);
                            HashMap<String, Object> dataMap = new HashMap<String, Object>();
                            dataMap.put("msg", result.getMessage());
                            if (callback != null) {
                                callback.onResult(ResultJson.toJson(result.getStatus(), dataMap));
                            }
                        } else if (callback != null) {
                            callback.onResult(ResultJson.errorJson(-3002));
                        }
                    } else if (method.equals("QuerySubDevice")) {
                        if (contextJson != null) {
                            // Only the gateway's did is passed on; the context is required, but
                            // none of its fields are read.
                            new SubDeviceListThread(dm, device.getDid(), callback).start();
                        } else if (callback != null) {
                            callback.onResult(ResultJson.errorJson(-3002));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(ResultJson.errorJson(-3007));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ResultJson.errorJson(-3002));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(ResultJson.errorJson(-3001));
                }
            }
        }
    }

    /**
     * Routes network configuration requests. EasyConfig and ScanDevices go to DeviceManager along
     * with the callback, APConfig runs on the calling thread, APList starts an ApListThread, and
     * EasyConfigCancel stops configuration. params may be null, which leaves paramsJson null; of
     * the branches that use paramsJson here, only APConfig checks it.
     */
    public void handleNetConfig(String method, String params, MessageCallback callback) {
        if (method == null) {
            if (callback != null) {
                callback.onResult(ResultJson.errorJson(-3002));
            }
        } else {
            try {
                DeviceManager dm = DeviceManager.getInstance();
                JSONObject paramsJson = null;
                if (params != null) {
                    paramsJson = new JSONObject(params);
                }
                if (method.equals("EasyConfig")) {
                    dm.easyConfig(paramsJson, callback);
                } else if (method.equals("EasyConfigCancel")) {
                    // Calls ControllerFacade.resetController before dm.stopConfig, then reports code 0.
                    ControllerFacade.resetController();
                    dm.stopConfig();
                    if (callback != null) {
                        // A cancel is reported as errorJson with code 0.
                        callback.onResult(ResultJson.errorJson(0));
                    }
                } else if (method.equals("APConfig")) {
                    // While DeviceManager has a configTask set, APConfig is refused with -3008.
                    if (dm.configTask == null) {
                        if (paramsJson != null) {
                            String ssid = paramsJson.optString("ssid");
                            String passwd = paramsJson.optString("password");
                            // The timeout value is read from the "type" key and is 0 when that key
                            // is absent.
                            int timeout = paramsJson.optInt("type", 0);
                            BLAPConfigResult result = ControllerFacade.getApConfig(ssid, passwd, timeout, null);
                            HashMap<String, Object> dataMap = new HashMap<String, Object>();
                            dataMap.put("msg", result.getMessage());
                            if (result.isSuccess()) {
                                dataMap.put("did", result.getDid());
                                dataMap.put("pid", result.getPid());
                            }
                            if (callback != null) {
                                callback.onResult(ResultJson.toJson(result.getStatus(), dataMap));
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(ResultJson.errorJson(-3002));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(ResultJson.errorJson(-3008));
                        }
                    }
                } else if (method.equals("APList")) {
                    // With null params, paramsJson is null, so this line throws and the catch
                    // reports -3001; a missing timeout key reads as 0.
                    int timeout = paramsJson.optInt("timeout");
                    new ApListThread(dm, timeout, callback).start();
                } else if (method.equals("ScanDevices")) {
                    dm.scanDevices(paramsJson, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(ResultJson.errorJson(-3007));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(ResultJson.errorJson(-3001));
                }
            }
        }
    }

    /**
     * Calls ControllerFacade.releaseResources, then stops and clears the poll timer so a later initSdk can create a new one.
     * Only after that does it call BroadlinkSdk.release.
     */
    public void release() {
        DeviceManager dm = DeviceManager.getInstance();
        ControllerFacade.releaseResources();
        if (dm.pollTimer != null) {
            dm.pollTimer.cancel();
            dm.pollTimer.purge();
            dm.pollTimer = null;
        }
        BroadlinkSdk.release();
        // ExecutorShutdownTask starts last, after the SDK has been released, on its own thread.
        startInitTask();
    }

    /**
     * Queues an IrCallTask, which runs invokeFamilyMethod on a pool thread and passes its string
     * to the callback.
     */
    public void requestIrCall(final String method, final String params, ResultCallback callback) {
        IrCallTask task = new IrCallTask(this, method, params, callback);
        postTask(task);
    }
}
