/*
 * Holds four working directories as static strings that initDirs fills under one base folder, and
 * builds script file paths from them. initDirs must run before getScriptFilePath or getJsFilePath,
 * otherwise their paths begin with "null". The constructor is private, so all access goes through
 * the static members.
 */
package cn.com.broadlink.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**   
 * 文件名称 ：ScriptPaths.java <br>
 * 描述 :脚本配置<br>
 */
public class ScriptPaths {

	/**
	 * 脚本文件目录
	 */
	public static String scriptDir;

	/**
	 * 界面文件目录
	 */
	public static String uiDir;

	/**
	 * 临时文件目录
	 */
	public static String tempDir;

	/**
	 * 红外码库目录
	 */
	public static String ircodeDir;

	private ScriptPaths() {
	}

	/**
	 * 设置脚本文件夹目录，不设置则默认使用cache文件目录
	 * 
	 * @param dir
	 *            脚本文件夹目录
	 */
	public static void initDirs(Context context,String dir) {
		String def = null ; // 默认的脚本目录
		if(dir == null || dir.equals("")) { // 使用cache目录或者是sd卡目录
			String status = Environment.getExternalStorageState(); // 判断SD卡是否可写
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				// If storage is mounted but getExternalCacheDir still returns null, the internal
				// cache folder is used instead.
				def = context.getExternalCacheDir()==null?context.getCacheDir().toString():context.getExternalCacheDir().toString();
			} else {
				def = context.getCacheDir().toString();
			}
			// Only the default base gets the extra "let" folder; a caller-supplied dir is used
			// exactly as given.
			def = def + File.separator + "let";
		} else {
			def = dir;
		}

		scriptDir = def + File.separator + "script";

		uiDir = def + File.separator + "ui";
		
		tempDir = def + File.separator + "temp"; 
		
		ircodeDir = def + File.separator + "ircode";
			
		// mkdirs creates missing parents too and leaves existing folders as they are, so calling
		// initDirs again is harmless.
		new File(scriptDir).mkdirs();
		new File(uiDir).mkdirs();
		new File(tempDir).mkdirs();
		new File(ircodeDir).mkdirs();
	}

	/**
	 * 获取脚本文件路径
	 * 
	 * @param name
	 *            脚本文件名
	 */
	public static String getScriptFilePath(String name) {
		// Example: name "demo" gives scriptDir + "/demo.script" on a system whose separator is
		// "/".
		return scriptDir + File.separator + name + ".script";
	}
	
	/**
	 * 获取脚本(.js)文件路径
	 * 
	 * @param name
	 *            脚本文件名
	 */
	public static String getJsFilePath(String name) {
		return scriptDir + File.separator + name + ".js";
	}

}
