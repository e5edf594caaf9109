/*
 * Persists the image cache directory in the app's private SharedPreferences file, which is named
 * after the package. DiskCache reads the value once when it is constructed, so putCacheDir must
 * run before a DiskCache is created.
 */
package com.baidu.duer.net.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.duer.net.NetTool;

public class ImageConfig {
	public static  final  String CACH_DIR_TAG="CACH_DIR_TAG";

	public static SharedPreferences getSharePref(){
		String packName =  NetTool.getInstance().getContext().getPackageName();
		return  NetTool.getInstance().getContext().getSharedPreferences(packName,
				Context.MODE_PRIVATE);
	}


	public static void putCacheDir(String value){
		getSharePref().edit().putString(CACH_DIR_TAG,value).apply();
	}

	public static String getCacheDir(){
		return  getSharePref().getString(CACH_DIR_TAG,null);
	}

}
