/*
 * Listener for loading an ImageMessage picture in MessageListAdapter; on success it hands the
 * bitmap to an ImageDownloadUiTask run on the activity's UI thread, which caches it and records
 * the message's local file path.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import android.utils.image.ImageLoadListener;
import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.vulture.activity.business.message.model.ImageMessage;

final class ImageDownloadCallback implements ImageLoadListener<ImageView> {
	final MessageListAdapter adapter;
	final ImageMessage message;
	final String key;
	final ImageView view;
	final SmallBallLoadingView loadingView;

	ImageDownloadCallback(
			MessageListAdapter adapter, ImageMessage message, String key,
			ImageView view, SmallBallLoadingView loadingView) {
		this.adapter = adapter;
		this.message = message;
		this.key = key;
		this.view = view;
		this.loadingView = loadingView;
	}

	@Override
	public boolean handleDownloaded(String url, String path) {
		Log.i("hzhenx", " s = " + url + " s1 = " + path);
		return false;
	}

	@Override
	public void onLoaded(String s, ImageView imageView, Bitmap bitmap) {
		// A null bitmap clears localPath to the empty string and skips the UI step, so stopLoading
		// is not called.
		if (bitmap == null) {
			this.message.localPath = "";
			return;
		}
		// The view work is posted through runOnUiThread so views are touched only on the main
		// thread.
		this.adapter.activity.runOnUiThread(new ImageDownloadUiTask(this, key,
				bitmap, view, message, loadingView, s));
	}

	@Override
	public void onLoadFailed(String s, ImageView imageView) {

	}
}
