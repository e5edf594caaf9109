/*
 * Receives the outcome of a bitmap load together with the loader that ran it.
 */
package com.valvirex.vulture.imageloader;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

	void onLoadSuccess(Bitmap bitmap , ImageLoader task);

	void onLoadFailed(ImageLoader task);
}
