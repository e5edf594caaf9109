/*
 * UI-thread step of ImageLoadCallback: it caches the bitmap under key, shows it and stops the
 * spinner only while the view still belongs to the message, and logs the elapsed load time. Unlike
 * ImageDownloadUiTask it neither sets localPath nor calls the listener.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.vulture.activity.business.message.model.ImageMessage;

final class ImageLoadUiTask implements Runnable {
	final ImageLoadCallback parent;
	final String key;
    final Bitmap bitmap;
    final ImageView view;
    final ImageMessage message;
    final SmallBallLoadingView loadingView;
    final long startTime;

    ImageLoadUiTask(ImageLoadCallback parent, String key, Bitmap bitmap, ImageView view,
					ImageMessage message, SmallBallLoadingView loadingView, long startTime) {
		this.parent = parent;
		this.key = key;
        this.bitmap = bitmap;
        this.view = view;
        this.message = message;
        this.loadingView = loadingView;
        this.startTime = startTime;
    }

    public void run() {
        // Caching runs before the tag check, so lookups by key can reuse the bitmap even after
        // this view moved on.
        this.parent.adapter.bitmapCache.put(this.key, this.bitmap);
        // only show the bitmap if the view still belongs to this message
        if (((Integer) this.view.getTag()).intValue() == this.message.msgId) {
            this.view.setImageBitmap(this.bitmap);
            this.loadingView.stopLoading();
        }
	    // Logged whether or not the view was updated; a startTime 350 ms earlier logs cost time
	    // =350.
	    Log.i("hzhenx",  "load image cost time =" + (System.currentTimeMillis() - this.startTime));
    }
}
