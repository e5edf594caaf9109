/*
 * Keeps a security key and an account string in two private SharedPreferences files, each named by
 * the same string used as its key. Every method uses the static context, so init must run before
 * any other call, or they throw NullPointerException. storeLoginInfo writes both values, and
 * getLoginInfo returns a LoginInfo that carries only the security key.
 */
package com.valvirex.android.rest.model;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginInfoUtil {
	private static String SECURITY_KEY = "security_key";
	private static String ACCOUNT = "account";
	private static Context context;
	
	public static LoginInfo getLoginInfo(){
		SharedPreferences sp = context.getSharedPreferences(SECURITY_KEY,Context.MODE_PRIVATE);
		String sk = sp.getString(SECURITY_KEY, null);
		// A missing or empty key counts as not logged in and returns null.
		if(sk == null || sk.isEmpty()){
			return null;
		}
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.setSecurityKey(sk);
		return loginInfo;
	}
	
	public static void init(Context context){
		LoginInfoUtil.context = context;
	}
	
	private static void storeAccount(String account){
		SharedPreferences sp = context.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(ACCOUNT, account);
		// commit writes to storage synchronously before it returns.
		editor.commit();
	}
	
	public static void storeLoginInfo(String sk,String uid){
		// A null or blank key, such as "  ", skips storing both the key and uid. uid itself is
		// never checked. A non-blank key is stored untrimmed.
		if(sk == null || sk.trim().length() <= 0){
			return;
		}
		storeSK(sk);
		storeAccount(uid);
	}
	
	private static void storeSK(String sk){
		SharedPreferences sp = context.getSharedPreferences(SECURITY_KEY,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(SECURITY_KEY, sk);
		editor.commit();
	}
}
