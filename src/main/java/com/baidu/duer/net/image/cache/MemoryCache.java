/*
 * Keeps bitmaps in an LRU map whose capacity is measured in bytes, and evicts the least recently
 * used entries when full.
 */
package com.baidu.duer.net.image.cache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

public class MemoryCache implements ImageCache {

	private LruCache<String, Bitmap> mLruCache;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public MemoryCache() {
		// The cast applies before the division, giving one eighth of the maximum heap in bytes;
		// for example, 256 MB yields 32 MB.
		int sumMem = (int) Runtime.getRuntime().maxMemory() / 8;
		mLruCache = new LruCache<String, Bitmap>(sumMem) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			};
		};
	}

	@Override
	public void clear() {
		mLruCache.evictAll();
	}

	@Override
	public Bitmap get(String url) {
		return mLruCache.get(url);
	}

	@Override
	public void put(String key, Bitmap value) {
		// An existing key keeps its bitmap and null values are dropped, so put never replaces an
		// entry.
		if (get(key) == null) {
			if (value != null) {
				mLruCache.put(key, value);
			}
		}
	}
}
