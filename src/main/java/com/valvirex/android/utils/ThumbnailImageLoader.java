/*
 * Loads thumbnails asynchronously with the same pending-view, tag and handler scheme as
 * LocalBitmapLoader, but with a 50-entry cache, no width limit and a ThumbnailImageLoadTask doing
 * the work. loadLocalBitmap picks the decoder by looking the path up in ImageCacheIndex. On
 * delivery a listener receives the bitmap instead of the view. Nothing happens unless the view is
 * still pending and its tag matches.
 */
package com.valvirex.android.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import android.utils.image.ImageLoader;
import android.utils.image.OnImageLoadedListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/**
 * Async Image loader
 */
public final class ThumbnailImageLoader implements Handler.Callback, ImageLoader {

    private static final String KEY_PATH = "PATH";

    private static ThumbnailImageLoader INSTANCE = new ThumbnailImageLoader();

    private final int maxWidth = 0;
    /**
     * Holds one view per path, and a later request for the same path replaces the earlier view.
     */
    private final Map<String, View> pendingViews = new HashMap<>();

    Logger logger = Logger.getLogger("ThumbnaiImageLoader");
    final Handler handler = new Handler(this);
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Shared cache of at most 50 bitmaps.
     */
    final LruCache<String, Bitmap> bitmapCache = new LruCache<>(50);

    public ThumbnailImageLoader() {
    }

    public static ThumbnailImageLoader getInstance() {
        return INSTANCE;
    }

    final Bitmap loadLocalBitmap(String key) {
        ImageCacheEntry cacheEntry = ImageCacheIndex.find(key);
        // With no index entry, decodeFile is tried first, and decodeFileFallback is used only if
        // that yields null.
        if (cacheEntry == null) {
            Bitmap bitmap = BitmapDecoder.decodeFile(key, 1);
            if (bitmap == null) {
                bitmap = BitmapDecoder.decodeFileFallback(key, 1);
            }
            return bitmap;
        } else if (ImageCacheIndex.isCached(cacheEntry.location)) {
            return BitmapDecoder.decodeFileFallback(key, 1);
        } else {
            return BitmapDecoder.decodeFile(key, 1);
        }
    }

    static void setBitmapToView(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    static void setResourceToView(View view, int resId) {
        if (view instanceof ImageView && resId != 0) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    @Override
    public <T extends View> void display(String key, T targetView, int defaultResourceId, OnImageLoadedListener<T> listener) {
        // A cache hit goes to the listener instead of the view when one is given, and sets the
        // tag to the key so an older pending load for this view is skipped.
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap != null) {
            //cache hit
            targetView.setTag(key);
            if (listener == null) {
                setBitmapToView(targetView, bitmap);
            } else {
                listener.onLoaded(key, targetView, bitmap);
            }
        } else {
            // The placeholder is shown only for a non-zero resource id. The key goes into both the
            // tag and the pending map so the two agree on delivery.
            setResourceToView(targetView, defaultResourceId);
            targetView.setTag(key);
            pendingViews.put(key, targetView);
            executor.execute(new ThumbnailImageLoadTask(this, key, listener));
        }
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        // After shutdown no new tasks run, so this instance cannot load again.
        executor.shutdown();
        bitmapCache.evictAll();
        pendingViews.clear();
    }

    @Override
    public Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    @Override
    public void cancelLoad(String key) {

    }

    @Override
    public <T extends View> void cancelDisplay(T targetView) {
        // Removing the view from every path entry makes the later result find no pending view, so
        // the view is left untouched.
        pendingViews.values().removeAll(Collections.singleton(targetView));
    }

    @Override
    @Deprecated
    public void displayWithCallback(String key, OnImageLoadedListener<View> listener) {

    }

    @Override
    public void display(String key, View targetView, int defaultResourceId) {
        display(key, targetView, defaultResourceId, null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            Bundle bundle = msg.getData();
            String path = bundle.getString(KEY_PATH);
            View pendingView = pendingViews.get(path);
            // A result is dropped unless its view is still pending and still tagged with this
            // path, so a reused view keeps its newer image.
            if (pendingView != null) {
                pendingViews.remove(path);
                if (path.equals(pendingView.getTag())) {
                    Bitmap bitmap = bitmapCache.get(path);
                    // Unlike LocalBitmapLoader, the listener replaces the view update. It may
                    // receive a null bitmap if the cache no longer holds one.
                    if (msg.obj instanceof OnImageLoadedListener) {
                        ((OnImageLoadedListener) msg.obj).onLoaded(path, pendingView, bitmap);
                    } else {
                        setBitmapToView(pendingView, bitmap);
                    }
                }
            }
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
