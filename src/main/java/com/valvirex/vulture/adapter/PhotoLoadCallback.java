/*
 * Image-load listener for MessageImageViewerAdapter that shows the loaded bitmap in its PhotoView
 * and hides the progress bar.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import android.utils.image.ImageLoadListener;
import uk.co.senab.photoview.PhotoView;

final class PhotoLoadCallback implements ImageLoadListener<View> {
	final MessageImageViewerAdapter owner;
	final PhotoView photoView;
	final ProgressBar progressBar;

	PhotoLoadCallback(MessageImageViewerAdapter owner, PhotoView photoView, ProgressBar progressBar) {
		this.owner = owner;
		this.photoView = photoView;
		this.progressBar = progressBar;
	}

	@Override
	public boolean handleDownloaded(String url, String path) {
		return false;
	}

	@Override
	public void onLoaded(String s, View view, Bitmap bitmap) {
		// Uses the PhotoView captured at construction, not the view argument the loader passes.
		this.photoView.setImageBitmap(bitmap);
		this.progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Nothing is done on failure, so the progress bar stays visible.
	 */
	@Override
	public void onLoadFailed(String s, View view) {

	}
}
