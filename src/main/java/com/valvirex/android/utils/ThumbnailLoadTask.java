package com.valvirex.android.utils;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * Loads one thumbnail on a worker thread of ThumbnailLoader, caches it and tells the loader's
 * handler: what 0 (loaded) with the id in arg1, or what 1 (drop the pending view) when no
 * thumbnail could be read.
 */
final class ThumbnailLoadTask implements Runnable {

    private final ThumbnailLoader loader;
    private final int id;
    private final int position;

    ThumbnailLoadTask(ThumbnailLoader loader, int id, int position) {
        this.loader = loader;
        this.id = id;
        this.position = position;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.cache.get(id);
        if (bitmap == null) {
            bitmap = loader.loadThumbnail(id);
        }
        if (bitmap != null) {
            loader.cache.put(id, bitmap);
        }
        Message msg = loader.handler.obtainMessage(bitmap != null ? 0 : 1, id, position);
        loader.handler.sendMessage(msg);
    }
}
