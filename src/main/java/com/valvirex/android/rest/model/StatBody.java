/*
 * Statistics payload with device, user and version fields. msg_type and index default to fixed
 * strings, and the increases and events lists start empty so callers can add to them directly.
 */
package com.valvirex.android.rest.model;

import java.util.ArrayList;
import java.util.List;

public class StatBody {

	public String msg_type = "statis";

	public String userProfileID;
	public String deviceToken;  
	public String nemoNumber;
	public long timestamp;
	public String index = "android_statis";
	public String device_type;
	public String model;
	public String softVersion;
	public String osVersion;
	public String hardVersion;
	public String cellPhone;
	public String product_type;
	
	public String deviceId;
	public String deviceSn;
	public String deviceDisplayName;
	
	public List<StatIncrease> increases = new ArrayList<StatIncrease>();
	public List<StatEvent> events = new ArrayList<StatEvent>();

	public StatBody(){
		
	}
}
