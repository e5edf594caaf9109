/*
 * A timer job that runs one device probe and merges the results into controller.devices. It builds
 * a description of what to look for from the controller's current state, hands it to
 * controller.probeProvider, and walks the devices the provider reports back. Each reported device
 * is marked status 1 and tagged with protocol 1 in its extend object. A known device has changed
 * fields copied onto the stored entry and is re-paired when flagged newconfig. An unknown device
 * is paired first and stored only if deviceCallback agrees. Shared collections are copied or
 * modified under their own locks, and changes are reported through statusListener and
 * deviceCallback.
 */
package cn.com.broadlink.sdk;

import android.text.TextUtils;

import cn.com.broadlink.base.CryptoUtils2;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProbeTask extends TimerTask
{
    final DeviceController controller;
    final int scanTime;

    ProbeTask(DeviceController controller, int scanTime)
    {
        this.controller = controller;
        this.scanTime = scanTime;
    }

    @Override
    public final void run()
    {
        JSONObject probeParam = new JSONObject();
        try
        {
            int defaultScanTime = this.controller.defaultScanTime;
            // The task's own scan time is used only above 1000: for example, 1500 is sent as is,
            // while 500 or exactly 1000 falls back to controller.defaultScanTime.
            probeParam.put("scantime", this.scanTime > 1000 ? this.scanTime : defaultScanTime);
            probeParam.put("scaninterval", this.controller.scanInterval);
            JSONArray whiteList = new JSONArray();
            // The map is copied under its lock and the white list is built from the copy, so the
            // lock is not held during iteration. The size read before locking only sizes the copy.
            HashMap<String, BLDNADevice> knownDevices = new HashMap<>(this.controller.devices.size());
            synchronized (this.controller.devices)
            {
                knownDevices.putAll(this.controller.devices);
            }
            // only top-level devices with a did go on the white list
            for (String key : knownDevices.keySet())
            {
                BLDNADevice knownDevice = knownDevices.get(key);
                String did = knownDevice.getDid();
                if (!TextUtils.isEmpty(did) && TextUtils.isEmpty(knownDevice.getParentId()))
                    whiteList.put(did);
            }
            JSONArray blackList;
            // The black list and pids are likewise snapshotted under their own locks into new JSON
            // arrays.
            synchronized (this.controller.blackList)
            {
                blackList = new JSONArray(this.controller.blackList);
            }
            JSONArray pids;
            synchronized (this.controller.pids)
            {
                pids = new JSONArray(this.controller.pids);
            }
            probeParam.put("white", whiteList);
            probeParam.put("black", blackList);
            probeParam.put("pids", pids);
            String paramText = probeParam.toString();
            // With no probeProvider, the parameters are built but nothing is probed or updated.
            if (this.controller.probeProvider != null)
            {
                CryptoUtils2.logVerbose("Controller probe param: " + paramText);
                String resultText = this.controller.probeProvider.deviceProbe(paramText);
                CryptoUtils2.logVerbose("Controller probe result: " + resultText);
                JSONObject probeResult = new JSONObject(resultText);
                // optInt reads a missing status as 0, so a reply without that field is handled
                // like success. Any other status skips the whole list, and so does a missing list.
                if (probeResult.optInt("status") == 0)
                {
                    JSONArray deviceList = probeResult.optJSONArray("list");
                    for (int index = 0; deviceList != null && index < deviceList.length(); index++)
                    {
                        JSONObject deviceJson = deviceList.optJSONObject(index);
                        BLDNADevice device = new BLDNADevice();
                        device.setDid(deviceJson.optString("did", null));
                        device.setMac(deviceJson.optString("mac", null));
                        device.setPid(deviceJson.optString("pid", null));
                        device.setName(deviceJson.optString("name", null));
                        device.setType(deviceJson.optInt("type"));
                        device.setLock(deviceJson.optBoolean("lock"));
                        device.setNewConfig(deviceJson.optBoolean("newconfig"));
                        device.setPassword(deviceJson.optInt("password"));
                        device.setLanAddr(deviceJson.optString("lanaddr", null));
                        device.setStatus(1);
                        device.setLastSeen(System.currentTimeMillis());
                        // protocol is always set to 1, replacing any protocol value the reply
                        // carried. The extend string is taken after that change, so the comparison
                        // with the stored entry below sees it.
                        JSONObject extend = deviceJson.optJSONObject("extend");
                        if (extend == null)
                            extend = new JSONObject();
                        extend.put("protocol", 1);
                        device.setExtendString(extend.toString());
                        device.setExtend(extend);
                        BLDNADevice existing = this.controller.devices.get(device.getDid());
                        if (existing != null)
                        {
                            // Name and LAN address are copied only when the reply has a non-null,
                            // different value, so a missing field keeps the stored one. Type, lock
                            // and the extend string follow the reply whenever they differ.
                            if (device.getName() != null && !device.getName().equals(existing.getName()))
                                existing.setName(device.getName());
                            if (device.getType() != existing.getType())
                                existing.setType(device.getType());
                            if (device.isLock() != existing.isLock())
                                existing.setLock(device.isLock());
                            if (device.getLanAddr() != null && !device.getLanAddr().equals(existing.getLanAddr()))
                                existing.setLanAddr(device.getLanAddr());
                            if (!device.getExtendString().equals(existing.getExtendString()))
                                existing.setExtendString(device.getExtendString());
                            // lastSeen is refreshed on every report, and statusListener is told
                            // only when the stored status moves to 1 from something else.
                            existing.setLastSeen(device.getLastSeen());
                            device.setStatus(1);
                            if (existing.getStatus() != 1)
                            {
                                existing.setStatus(1);
                                if (this.controller.statusListener != null)
                                    this.controller.statusListener.onDeviceStatusChanged(existing.getDid(), 1);
                            }
                            // A newconfig device is paired again and its new id and key are
                            // stored. If that pairing fails, the failure is logged and
                            // onDeviceUpdated is skipped for this report, though the field changes
                            // above have already been applied.
                            existing.setNewConfig(device.isNewConfig());
                            boolean updated;
                            if (device.isNewConfig())
                            {
                                BLPairResult pairResult = this.controller.pairDeviceObject(device, null);
                                if (!pairResult.isSuccess())
                                {
                                    CryptoUtils2.logDebug("pair exit device failed: " + pairResult.getMessage());
                                    updated = false;
                                }
                                else
                                {
                                    existing.setId(pairResult.getId());
                                    existing.setKey(pairResult.getKey());
                                    updated = true;
                                }
                            }
                            else
                            {
                                updated = true;
                            }
                            if (updated && this.controller.deviceCallback != null)
                                this.controller.deviceCallback.onDeviceUpdated(existing, false);
                        }
                        else
                        {
                            // An unknown device is paired before anything else; a failed pairing
                            // drops it silently for this round.
                            BLPairResult pairResult = this.controller.pairDeviceObject(device, null);
                            if (pairResult.isSuccess())
                            {
                                device.setId(pairResult.getId());
                                device.setKey(pairResult.getKey());
                                boolean shouldAdd;
                                // Without a deviceCallback, a newly paired device is never stored.
                                // With one, onDeviceUpdated is called with true even when
                                // shouldAddDevice returns false.
                                if (this.controller.deviceCallback == null)
                                {
                                    shouldAdd = false;
                                }
                                else
                                {
                                    shouldAdd = this.controller.deviceCallback.shouldAddDevice(device.getDid());
                                    this.controller.deviceCallback.onDeviceUpdated(device, true);
                                }
                                if (shouldAdd)
                                {
                                    synchronized (this.controller.devices)
                                    {
                                        // The second lookup under the lock keeps a device that
                                        // another thread stored since the first lookup from being
                                        // replaced.
                                        if (this.controller.devices.get(device.getDid()) == null)
                                            this.controller.devices.put(device.getDid(), device);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // A JSONException, including one from an unparsable probe reply, ends the run, so
            // entries after the failing one are not processed until the next run.
            CryptoUtils2.logException(e);
        }
    }
}
