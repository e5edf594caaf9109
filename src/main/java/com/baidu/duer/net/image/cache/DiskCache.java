/*
 * Stores bitmaps as files in one directory, naming each file by its key's hashCode. The directory
 * comes from ImageConfig when one is set, otherwise from the app's cache directory. It always ends
 * with a separator so that the hash can be appended directly.
 */
package com.baidu.duer.net.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import com.baidu.duer.net.NetTool;
import com.baidu.duer.net.image.ImageConfig;
import com.baidu.duer.net.utils.CloseUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DiskCache implements ImageCache {

	private String cachDir = null;

	public DiskCache() {
		cachDir = ImageConfig.getCacheDir();
		if (cachDir == null) {
			cachDir = getDefaultCachDir();
		} else {
			// Appending the separator turns "cache/img" plus hash 97 into "cache/img/97" rather
			// than "cache/img97".
			if (!cachDir.endsWith(File.separator)) {
				cachDir = cachDir + File.separator;
			}
			// A creation failure is ignored. Later reads then find no file and return null, and
			// writes hit FileNotFoundException, which put swallows.
			try {
				File file = new File(cachDir);
				if (!file.exists()) {
					file.mkdirs();
				}
			} catch (Exception e) {
			}
		}
	}

	private String getDefaultCachDir() {
		Context context = NetTool.getInstance().getContext();
		String path = context.getCacheDir().getPath();
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		return path;
	}

	@Override
	public void clear() {
		// Deletes only the directory's direct entries. With the default path, that means
		// everything in the app cache directory.
		File file = new File(cachDir);
		if (file.exists()) {
			File[] cachFiles = file.listFiles();
			if (cachFiles != null) {
				for (File item : cachFiles) {
					item.delete();
				}
			}
		}
	}

	@Override
	public Bitmap get(String url) {

		FileInputStream fileInputStream = null;
		BufferedInputStream bufferedInputSteam = null;
		try {
			// A missing file counts as a cache miss: the exception is swallowed and null is
			// returned. Data that cannot be decoded also yields null from decodeStream.
			fileInputStream = new FileInputStream(cachDir + url.hashCode());
			bufferedInputSteam = new BufferedInputStream(fileInputStream);
			Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputSteam);
			return bitmap;
		} catch (FileNotFoundException e) {
		} finally {
			if (fileInputStream != null) {
				CloseUtil.close(fileInputStream);
			}
			if (bufferedInputSteam != null) {
				CloseUtil.close(bufferedInputSteam);
			}
		}
		return null;
	}

	@Override
	public void put(String key, Bitmap value) {
		FileOutputStream fileOutputStream = null;
		// JPEG is the default, and only keys ending in .png are stored as PNG. The quality of 100
		// affects JPEG output.
		CompressFormat conpress = CompressFormat.JPEG;
		try {
			if (key.endsWith(".jpg") || key.endsWith(".jpeg")) {
				conpress = CompressFormat.JPEG;
			} else if (key.endsWith(".png")) {
				conpress = CompressFormat.PNG;
			}

			fileOutputStream = new FileOutputStream(cachDir + key.hashCode());
			value.compress(conpress, 100, fileOutputStream);

		} catch (FileNotFoundException e) {
		} finally {
			if (fileOutputStream != null) {
				CloseUtil.close(fileOutputStream);
			}
		}
	}
}
