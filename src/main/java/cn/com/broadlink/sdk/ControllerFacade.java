/*
 * Static wrappers around the DeviceController held in BroadlinkSdk.controller, covering sub-device
 * management, pairing, configuration, control, passthrough, firmware and script queries, and
 * discovery. Methods that use the controller read the field at call time. When it is unset they
 * return null, do nothing, or, for getDeviceStatus, return 0; setUserId is the exception and
 * dereferences it unconditionally. Single-device lookups take the lock on controller.devices, the
 * same monitor ProbeTask and StatusPollThread hold while copying or inserting entries. A few
 * methods assemble their result from a lower-level BLControllerDNAControlResult instead of passing
 * the controller's result straight through.
 */
package cn.com.broadlink.sdk;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.KeyValueStore;
import cn.com.broadlink.base.LoginCallback;
import cn.com.broadlink.base.ScriptPaths;
import cn.com.broadlink.sdk.internal.callback.DeviceCallback;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.result.BLControllerDNAControlResult;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.sdk.result.controller.BLBaseBodyResult;
import cn.com.broadlink.sdk.result.controller.BLDeviceConfigResult;
import cn.com.broadlink.sdk.result.controller.BLDownloadScriptResult;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult;
import cn.com.broadlink.sdk.result.controller.BLProfileStringResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;
import cn.com.broadlink.sdk.result.controller.BLSubdevResult;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public final class ControllerFacade
{
    public static BLSubdevResult deleteSubdevice(String did, String subDid)
    {
        BLSubdevResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.deleteSubdevice(did, subDid);
        return result;
    }

    public static BLSubdevResult startSubDeviceScan(String did, String pid)
    {
        BLSubdevResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.startSubDeviceScan(did, pid);
        return result;
    }

    public static void releaseResources()
    {
        if (BroadlinkSdk.controller == null)
            return;
        BroadlinkSdk.controller.release();
    }

    public static BLSubDevListResult getSubDeviceList(String did, int index, int count)
    {
        BLSubDevListResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.getSubDeviceList(did, index, count);
        return result;
    }

    public static BLSubdevResult addSubdevice(String did, BLDNADevice subdevice)
    {
        BLSubdevResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.addSubdevice(did, subdevice);
        return result;
    }

    public static void setScanTime(int scanTime)
    {
        if (BroadlinkSdk.controller == null)
            return;
        BroadlinkSdk.controller.setScanTime(scanTime);
    }

    public static BLFirmwareVersionResult getFirmwareVersion(String did, KeyValueStore options)
    {
        BLFirmwareVersionResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.getFirmwareVersion(did, options);
        return result;
    }

    /**
     * Requires a controller: with BroadlinkSdk.controller null this throws NullPointerException
     * instead of returning quietly like the other methods.
     */
    public static void setUserId(String userId)
    {
        BroadlinkSdk.controller.userId = userId;
    }

    public static BLBaseResult resetController()
    {
        BLBaseResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.resetController();
        return result;
    }

    public static BLBaseResult sendSimpleRequest(String did, String request)
    {
        BLBaseResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.sendSimpleRequest(did, request, null);
        return result;
    }

    public static BLSubDevListResult querySubDevices(String did, String pid, int index, int count)
    {
        BLSubDevListResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.querySubDevices(did, pid, index, count);
        return result;
    }

    public static BLAPConfigResult getApConfig(String ssid, String password, int type, KeyValueStore options)
    {
        BLAPConfigResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.getApConfig(ssid, password, type, options);
        return result;
    }

    public static BLGetAPListResult getApList(int timeout)
    {
        BLGetAPListResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.getApList(timeout);
        return result;
    }

    /**
     * Pairs a device the controller already knows by id. Only the map lookup is done under the
     * devices lock; the pairing itself runs after the lock is released.
     */
    public static BLPairResult pairDevice(String did)
    {
        BLPairResult result;
        if (BroadlinkSdk.controller != null)
        {
            DeviceController controller = BroadlinkSdk.controller;
            BLDNADevice device;
            synchronized (controller.devices)
            {
                device = controller.devices.get(did);
            }
            if (device != null)
            {
                result = controller.pairDeviceObject(device, null);
            }
            else
            {
                // An unknown id yields a result with status -3103 and the message cannot find
                // device instead of null, so null from this method only means no controller is
                // set.
                result = new BLPairResult();
                result.setStatus(-3103);
                result.setMessage("cannot find device");
            }
        }
        else
        {
            result = null;
        }
        return result;
    }

    public static BLPassthroughResult passthrough(String did, String subDid, byte[] data, KeyValueStore options)
    {
        BLPassthroughResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.passthrough(did, subDid, data, options);
        return result;
    }

    public static BLDeviceConfigResult getDeviceConfig(BLDeviceConfigParam param, int timeout)
    {
        BLDeviceConfigResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.getDeviceConfig(param, timeout);
        return result;
    }

    public static BLProfileStringResult getProfileString(String did, String subDid)
    {
        BLProfileStringResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.getProfileString(did, subDid);
        return result;
    }

    /**
     * Unlike pairDevice, the caller supplies the device object, which need not be in the
     * controller's map.
     */
    public static BLPairResult pairDeviceObject(BLDNADevice device)
    {
        BLPairResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.pairDeviceObject(device, null);
        return result;
    }

    /**
     * Returns the stored status of the device with this id. It returns 0 both when no controller
     * is set and when the id is unknown, so 0 cannot tell those cases apart from a device whose
     * stored status is 0.
     */
    public static int getDeviceStatus(String did)
    {
        int status = 0;
        if (BroadlinkSdk.controller != null)
        {
            BLDNADevice device;
            synchronized (BroadlinkSdk.controller.devices)
            {
                device = BroadlinkSdk.controller.devices.get(did);
            }
            if (device == null)
            	status = 0;
            else
            	status = device.getStatus();
            return status;
        }
        return status;
    }

    /**
     * Sends the dev_newsubdev_scan_stop command with an empty JSON object as its body, built
     * through buildDnaRequest and sent with sendDnaRequest, and copies status and message into a
     * BLSubdevResult.
     */
    public static BLSubdevResult scanSubdevice(String did)
    {
        BLSubdevResult result;
        if (BroadlinkSdk.controller != null)
        {
            DeviceController controller = BroadlinkSdk.controller;
            result = new BLSubdevResult();

            BLControllerDNAControlResult controlResult = controller.sendDnaRequest(controller.buildDnaRequest(did, "{}", 1, "dev_newsubdev_scan_stop", null, null), did, "{}", "dev_newsubdev_scan_stop", null);
            result.setStatus(controlResult.getStatus());
            result.setMessage(controlResult.getMessage());

            JSONObject data = controlResult.getData();
            // The sub-device status comes from the reply's status field, and optInt yields 0 when
            // that field is missing. With no data at all, setSubdevStatus is not called.
            if (data != null)
            	result.setSubdevStatus(data.optInt("status"));
        }
        else
        {
        	result = null;
        }
        return result;
    }

    /**
     * Needs no controller. Returns the JS file path when that file exists and otherwise the script
     * file path, whether or not that second file exists.
     */
    public static String getFirmwarePath(String id)
    {
        String jsPath = ScriptPaths.getJsFilePath(id);
        String scriptPath = ScriptPaths.getScriptFilePath(id);
        if (!new File(jsPath).exists())
            return scriptPath;
        return jsPath;
    }

    public static BLStdControlResult stdControl(String did, String subDid, BLStdControlParam param)
    {
        BLStdControlResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.stdControl(did, subDid, param, null);
        return result;
    }

    public static BLBaseBodyResult requestBaseBody(String did, String subDid, String body, String command, String extra)
    {
        BLBaseBodyResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.requestBaseBody(did, subDid, body, command, extra);
        return result;
    }

    /**
     * Wraps the single device in a one-element list so it goes through the same addDevices path as
     * batch additions.
     */
    public static void addDevice(BLDNADevice device)
    {
        if (BroadlinkSdk.controller == null)
            return;
        ArrayList<BLDNADevice> devices = new ArrayList<>(1);
        devices.add(device);
        BroadlinkSdk.controller.addDevices(devices);
    }

    /**
     * ProbeTask reads this callback. Without one, newly probed devices are paired but never added
     * to the map. With one, shouldAddDevice decides whether they are added, and onDeviceUpdated
     * reports every successful pair or update.
     */
    public static void setDeviceCallback(DeviceCallback callback)
    {
        if (BroadlinkSdk.controller == null)
            return;
        BroadlinkSdk.controller.deviceCallback = callback;
    }

    /**
     * Sends data as a dev_ctrl command through sendDnaControl and copies the status and message
     * into a BLStdControlResult whether or not the call succeeded.
     */
    public static BLStdControlResult controlDevice(String did, String subDid, String data, KeyValueStore options)
    {
        BLStdControlResult result;
        if (BroadlinkSdk.controller != null)
        {
            BLControllerDNAControlResult controlResult = BroadlinkSdk.controller.sendDnaControl(did, subDid, data, "dev_ctrl", options);
            result = new BLStdControlResult();
            result.setMessage(controlResult.getMessage());
            result.setStatus(controlResult.getStatus());

            // Data is parsed with parseStdControlData only on success, so a failed call returns a
            // result whose data was never set.
            if (controlResult.isSuccess())
                result.setData(DeviceController.parseStdControlData(controlResult.getData()));
        }
        else
        	result = null;
        return result;
    }

    public static BLDownloadScriptResult downloadScriptFor(String pid)
    {
        BLDownloadScriptResult result = null;
        if (BroadlinkSdk.controller != null)
            result = BroadlinkSdk.controller.downloadScriptFor(pid);
        return result;
    }

    /**
     * Returns the controller typed as LoginCallback, or null when none is set.
     */
    public static LoginCallback getController()
    {
        return BroadlinkSdk.controller;
    }

    public static void startDiscovery()
    {
        if (BroadlinkSdk.controller == null)
            return;
        BroadlinkSdk.controller.startDiscovery();
    }
}
