/*
 * Process-wide static holder for the chosen user device and the device list; choosing a device
 * also saves its id under lastDeviceId in the preference store.
 */
package com.valvirex.vulture.activity;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.PreferenceStore;

import java.util.List;

public class CurrentDeviceHolder {
	
	private static UserDevice currentDevice;
	
	private static List<UserDevice> deviceList;
	
	public static UserDevice getCurrentDevice(){
		return currentDevice;
	}
	
	public static void setCurrentDevice(UserDevice currentDevice1){
		// Passing null clears the current device but leaves the saved lastDeviceId as it was.
		currentDevice = null;
		if(currentDevice1 != null){
			currentDevice = currentDevice1;
			PreferenceStore.INSTANCE.putLong("lastDeviceId", currentDevice1.getId()).commit();
		}
	}
	
	public static void setDeviceList(List<UserDevice> deviceList1){
		// Passing null empties the list slot; a non-null list is kept as given.
		deviceList = null;
		if(deviceList1 != null){
			deviceList = deviceList1;
		}
	}
	
	public static List<UserDevice> getDeviceList(){
		return deviceList;
	}
	
}
