/*
 * Runs on the UI thread once an ImageMessage picture arrives: it stores the bitmap in the adapter
 * cache under key and, if the view still belongs to that message, shows it, stops the spinner,
 * saves the cached file path and tells the listener.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.vulture.activity.business.message.model.ImageMessage;

final class ImageDownloadUiTask implements Runnable {
	final ImageDownloadCallback parent;
	final String key;
	final Bitmap bitmap;
	final ImageView view;
	final ImageMessage message;
	final SmallBallLoadingView loadingView;
	final String path;

	ImageDownloadUiTask(ImageDownloadCallback parent, String key,
			Bitmap bitmap, ImageView view, ImageMessage message,
			SmallBallLoadingView loadingView, String path) {
		this.parent = parent;
		this.key = key;
		this.bitmap = bitmap;
		this.view = view;
		this.message = message;
		this.loadingView = loadingView;
		this.path = path;
	}

	public void run() {
		// Caching comes before the tag check, so the bitmap is kept even when the view was reused
		// for another message.
		this.parent.adapter.bitmapCache.put(key, bitmap);
		// The view's tag must hold an Integer message id; a view tagged with another msgId is left
		// alone.
		if (((Integer) view.getTag()).intValue() == message.msgId) {
			view.setImageBitmap(bitmap);
			loadingView.stopLoading();
			message.localPath = parent.adapter.imageLoader.getCachedFilePath(this.path);
			if (this.parent.adapter.listener != null) {
				this.parent.adapter.listener
						.messageAdapterDidUpdateMessageLocalPath(message);
			}
		}
	}
}
