/*
 * Queries the status of a fixed list of devices through the owning OnlineChecker's controller.
 * Each status entry is matched back to its device by id and marked 2 or 3, and the updated devices
 * go to the checker's listener. The device map is built once in the constructor from the same list
 * that is queried, so every id reported back is expected to be in it.
 */
package cn.com.broadlink.sdk;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLQueryDeviceStatusResult;
import cn.com.broadlink.sdk.result.controller.DefaultInterruptionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于查询并更新设备状态的任务
 */
class DeviceStatusTask implements Runnable {

	private ArrayList<BLDNADevice> devices;
	private HashMap<String, BLDNADevice> deviceMap;
	final OnlineChecker owner;
	
	/**
	 * 设备状态检测任务构造函数
	 * @param checker 所属的OnlineChecker
	 * @param devicList 设备连表
	 */
	public DeviceStatusTask(OnlineChecker checker, ArrayList devicList) {
		owner = checker;
		devices = new ArrayList<BLDNADevice>();
		deviceMap = new HashMap<String, BLDNADevice>();
		// The passed list replaces the fresh one and is held by reference, so later changes by the
		// caller affect what run queries.
		devices = devicList;
		synchronized (deviceMap) {
			// Keys by device id; if two devices share an id, the later one in the list wins.
			for(BLDNADevice device : devices) {
				deviceMap.put(device.getDid(), device);
			}
		}		
	}

	@Override
	public final void run() {
		BLQueryDeviceStatusResult result = this.owner.controller.queryDeviceStatus(this.devices);
		// Only status 0 is handled; any other status leaves the devices untouched and the listener
		// is not called.
		if(result.getStatus() == 0) {
			ArrayList<BLDNADevice> backDevices = new ArrayList<BLDNADevice>();						
			List<DefaultInterruptionListener> items = result.getDeviceStatusList();
			
			int status = 3;
			if(items != null) {
				for(final DefaultInterruptionListener item : items) {
					// Any positive state marks the device 2 and anything else marks it 3, so state
					// 1 gives 2 and state 0 gives 3.
					if(item.getState() > 0)
						status = 2;
					else
						status = 3;
					String key = item.getDeviceId();
					BLDNADevice dnaDevice = deviceMap.get(key);
					dnaDevice.setStatus(status);
					backDevices.add(dnaDevice);
				}
			}
			// Called with an empty list when the result has no status list.
			this.owner.listener.onDevicesFound(backDevices);
		}
	}
}
