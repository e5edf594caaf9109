package com.valvirex.android.utils;

import android.graphics.Bitmap;
import android.os.Message;
import android.utils.image.OnImageLoadedListener;

/**
 * Reads one local image on a worker thread of ThumbnailImageLoader, caches it and tells the
 * loader's handler (what 0, the path under "PATH" in the data, the listener as obj).
 */
final class ThumbnailImageLoadTask implements Runnable {

    private final ThumbnailImageLoader loader;
    private final String path;
    private final OnImageLoadedListener<?> listener;

    ThumbnailImageLoadTask(ThumbnailImageLoader loader, String path, OnImageLoadedListener<?> listener) {
        this.loader = loader;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.loadLocalBitmap(path);
        if (bitmap != null) {
            loader.bitmapCache.put(path, bitmap);
        }
        Message msg = loader.handler.obtainMessage(0, listener);
        msg.getData().putString("PATH", path);
        loader.handler.sendMessage(msg);
    }
}
