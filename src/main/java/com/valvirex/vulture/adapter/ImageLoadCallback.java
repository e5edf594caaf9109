/*
 * Listener for loading an ImageMessage picture that posts a successful bitmap to the UI thread in
 * an ImageLoadUiTask, passing along the start time so the task can log how long the load took.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import android.utils.image.ImageLoadListener;
import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.vulture.activity.business.message.model.ImageMessage;

final class ImageLoadCallback implements ImageLoadListener<ImageView> {
	final MessageListAdapter adapter;
	final ImageMessage message;
	final String key;
	final ImageView view;
	final SmallBallLoadingView loadingView;
	/**
	 * Must be a System.currentTimeMillis value, since ImageLoadUiTask subtracts it from that clock
	 * to get the cost in milliseconds.
	 */
	final long startTime;

	ImageLoadCallback(MessageListAdapter adapter, ImageMessage message, String key, ImageView view,
			SmallBallLoadingView loadingView, long startTime) {
		this.adapter = adapter;
		this.message = message;
		this.key = key;
		this.view = view;
		this.loadingView = loadingView;
		this.startTime = startTime;
	}

	@Override
	public boolean handleDownloaded(String url, String path) {
		return false;
	}

	@Override
	public void onLoaded(String s, ImageView imageView, Bitmap bitmap) {
		// On a null bitmap localPath becomes the empty string and nothing is drawn.
		if (bitmap == null) {
			this.message.localPath = "";
			return;
		}
		this.adapter.activity.runOnUiThread(new ImageLoadUiTask(this, key, bitmap,
				view, message, loadingView, startTime));
	}

	@Override
	public void onLoadFailed(String s, ImageView imageView) {

	}
}
