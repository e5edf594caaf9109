/*
 * Static slot for one INemoCallService reference shared across the process; it stays null until
 * setValue is called.
 */
package com.valvirex.vulture.activity;

import android.aidl.INemoCallService;

public class StaticValueHolder {
	
	private static INemoCallService value;
	
	public static INemoCallService getValue(){
		return value;
	}
	
	public static void setValue(INemoCallService value1){
		value = value1;
	}
	
}
