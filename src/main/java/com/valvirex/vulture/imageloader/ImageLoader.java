/*
 * Contract for an image source that loads a full-size or thumbnail bitmap for a given view and
 * reports through ImageLoadCallback; it is also a HeaderProvider.
 */
package com.valvirex.vulture.imageloader;

import android.view.View;

import com.valvirex.vulture.adapter.HeaderProvider;

public interface ImageLoader extends HeaderProvider {

	/**
	 * 获取大图。
	 */
	void loadBigBitmap(View inputView , ImageLoadCallback callback);

	/**
	 * 加载缩略图。
	 */

	void loadThumbnail(View inputView, ImageLoadCallback callback);
}
