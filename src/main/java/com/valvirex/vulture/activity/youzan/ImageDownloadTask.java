/*
 * Background job that fetches an image over HTTP, decodes it into the activity's shareImage field
 * and then fires the share callback that reads that field. YouzanMallActivity.downloadImage runs
 * it on a new thread, so the decode and the callback both happen off the main thread.
 */
package com.valvirex.vulture.activity.youzan;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ImageDownloadTask implements Runnable {

    final YouzanMallActivity activity;

    final String url;

    final ShareAction callback;

    ImageDownloadTask(YouzanMallActivity activity, String url, ShareAction callback) {
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        URL requestUrl = null;
        try {
            requestUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL ends the task after logging, so the callback never fires and nothing
            // is shared.
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // The activity is the lock, so storing the bitmap and calling onReady happen as one
            // step; the callback reads shareImage right after it is set.
            synchronized (activity) {
                activity.shareImage = BitmapFactory.decodeStream(is);
                callback.onReady();
            }
            // The callback has already run by this point, so closing the stream only frees the
            // connection.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
