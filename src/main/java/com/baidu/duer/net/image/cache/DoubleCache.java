/*
 * Two-level cache: reads try memory first and fall back to disk, writes go to both levels, and
 * clear empties both.
 */
package com.baidu.duer.net.image.cache;

import android.graphics.Bitmap;

public class DoubleCache implements ImageCache {

	ImageCache memoryCache = new MemoryCache();
	DiskCache diskCache = new DiskCache();

	@Override
	public void clear() {
		memoryCache.clear();
		diskCache.clear();
	}

	@Override
	public Bitmap get(String url) {
		Bitmap bitmap=memoryCache.get(url);
		if (bitmap == null) {
			// A disk hit is not copied back into memory.
			return diskCache.get(url);
		}
		return bitmap;
	}

	@Override
	public void put(String key, Bitmap value) {
		memoryCache.put(key, value);
		diskCache.put(key, value);

	}

}
