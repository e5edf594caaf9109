package com.baidu.duer.libcore.util;

import android.content.Context;

import com.baidu.duer.libcore.CoreApplication;
import com.baidu.duer.libcore.bridge.inter.ModuleBridge;

import dalvik.system.DexClassLoader;
import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class DexUtils {
	/**
	 * 获取所有类名
	 */
	public static List<String> getClassName(String filePath) {
		// Dots become path separators, and the result is appended to the path of the class-path root
		// resource.
		return getClassName(rootPath()+filePath.replace(".", File.separator),null);
	}

	/**
	 * The class-path root as a file path: its URL path with the percent escapes decoded.
	 */
	private static String rootPath() {
		String path = ClassLoader.getSystemResource("").getPath();
		try {
			return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return path;
		}
	}

	/**
	 *  以文件形式递归读取文件内容
	 */
	private static List<String> getClassName(String filePath, List<String> className) {
		List<String> m_className=new ArrayList<>();
		File file = new File(filePath);
		File[] files = file.listFiles();
		if (files == null) {
			return m_className;
		}
		String root = new File(rootPath()).getPath();
		for (File f : files){
			if (f.isDirectory()){
				// Names found in subdirectories are merged into this level's result.
				m_className.addAll(getClassName(f.getPath(), m_className));
			} else {
				String path = f.getPath();
				// Skips the class-path root plus the following separator and drops the
				// extension, if any. For example, "...\classes\a\b\C.class" becomes "a\b\C" and then
				// "a.b.C".
				int dot = f.getName().lastIndexOf(".");
				path=path.substring(root.length()+1, dot < 0 ? path.length() : path.length()-f.getName().length()+dot);
				m_className.add(path.replace(File.separator, "."));
			}
		}
		return m_className;
	}

	/**
	 * 判断某个类是否实现了某个接口
	 * @param clazz 某个类
	 * @param interf 接口
	 */
	public static boolean isImplementInterface(Class<?> clazz,Class<?> interf){
		// getInterfaces lists only directly declared interfaces. Interfaces inherited from a
		// superclass or through a sub-interface do not match.
		Class<?>[] interfaces=clazz.getInterfaces();
		if(interfaces!=null){
			for(int i = 0 ; i < interfaces.length ; i++){//判断当前适配器 是否实现了当前接口
				if(interfaces[i].equals(interf)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 遍历Apk中的Dex，找到实现了ModuleBridge接口的所有类，实例化后输出到日志
	 */
	private void parserDex(Context context) {
		DexFile dexFile = null;
		try {
			context.getPackageName();
			String sourceDir = context.getApplicationInfo().sourceDir;
			String optimizedDir = context.getFilesDir().toString();
			String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
			DexClassLoader loader = new DexClassLoader(sourceDir, optimizedDir, nativeLibraryDir, this.getClass().getClassLoader());

			dexFile = new DexFile(sourceDir);
			Enumeration entries = dexFile.entries();

			while (entries.hasMoreElements()) {
				String entryName = (String) entries.nextElement();

				Class clazz;
				try {
					clazz = loader.loadClass(entryName);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					// A class that fails to load is skipped.
					continue;
				}
				//遍历整个dex文件，找到所有实现了ModuleBridge接口的类
				if(isImplementInterface(clazz, ModuleBridge.class) && isInstantiable(clazz)){
					//实例化
					Object instance = clazz.newInstance();
					//输出到日志
					ConsoleLogger.printDebugInfo(CoreApplication.class,"" + instance);
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (dexFile != null) {
				try {
					dexFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static boolean isInstantiable(Class<?> clazz) {
		if (Modifier.isAbstract(clazz.getModifiers())) {
			return false;
		}
		try {
			clazz.getDeclaredConstructor();
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
}
