/*
 * Image-load listener for MessageImageViewerAdapter that only hides the progress bar when loading
 * finishes; it never sets the bitmap on the PhotoView itself.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import android.utils.image.ImageLoadListener;
import uk.co.senab.photoview.PhotoView;

final class PhotoProgressCallback implements ImageLoadListener<PhotoView> {

	final MessageImageViewerAdapter owner;
	final ProgressBar progressBar;

	PhotoProgressCallback(MessageImageViewerAdapter owner, ProgressBar progressBar) {
		this.owner = owner;
		this.progressBar = progressBar;
	}

	@Override
	public boolean handleDownloaded(String url, String path) {
		return false;
	}

	@Override
	public void onLoaded(String s, PhotoView photoView, Bitmap bitmap) {
		this.progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * A failed load leaves the progress bar visible, since this method does nothing.
	 */
	@Override
	public void onLoadFailed(String s, PhotoView photoView) {

	}
}
