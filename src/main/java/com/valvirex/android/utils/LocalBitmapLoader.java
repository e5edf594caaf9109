/*
 * Loads bitmaps from file paths on a thread pool and shows them in views, keeping a small
 * in-memory cache. display serves a cache hit at once; on a miss it shows a placeholder, tags the
 * view with the path, records it in pendingViews and hands a LocalBitmapLoadTask to the executor.
 * handleMessage takes results as handler messages, sets the cached bitmap on pending views and
 * calls the listener. readBitmap downsamples by the width given to setMaxWidth.
 */
package com.valvirex.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import android.utils.image.ImageLoader;
import android.utils.image.OnImageLoadedListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Async Image loader
 */
public final class LocalBitmapLoader implements Handler.Callback, ImageLoader {

    private static final String KEY_PATH = "PATH";

    private static LocalBitmapLoader INSTANCE = new LocalBitmapLoader();

    private int maxWidth;
    private final int requestedWidth = 0;
    private final Map<View, String> pendingViews = new HashMap<>();

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the loader, so
     * handleMessage runs on that thread.
     */
    final Handler handler = new Handler(this);
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * With LruCache's default sizeOf each entry counts as one, so at most 20 bitmaps are held
     * whatever their byte size.
     */
    final LruCache<String, Bitmap> bitmapCache = new LruCache<>(20);

    public LocalBitmapLoader() {
    }

    public static LocalBitmapLoader getInstance() {
        return INSTANCE;
    }

    final Bitmap readBitmap(String key) {
        Log.i("BitmapDebug", "readBitmap mMaxWidth= " + maxWidth);
        // A maxWidth of 0, the initial value, decodes the file at full size.
        if(maxWidth == 0) {
            return BitmapFactory.decodeFile(key);
        }
        // If we have to resize this image, first get the natural bounds.
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(key, decodeOptions);
        // Then compute the dimensions we would ideally like to decode to.
        Log.i("BitmapDebug", "readBitmap outWidth= " + decodeOptions.outWidth);
        // If the bounds decode fails, outWidth is negative and also takes this branch.
        if (decodeOptions.outWidth < maxWidth) {
            decodeOptions.inSampleSize = 1;
        } else {
            // Integer division: a 1000 px wide image with maxWidth 300 gives a sample size of 3,
            // and an image exactly maxWidth wide gives 1.
            decodeOptions.inSampleSize = decodeOptions.outWidth/maxWidth;
        }
        decodeOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(key, decodeOptions);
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

    public void setMaxWidth(int w){
        Log.i("BitmapDebug", "setMaxWidth = " + w);
        maxWidth = w;
    }

    @Override
    public <T extends View> void display(String key, T targetView, int defaultResourceId, OnImageLoadedListener<T> listener) {
        // On a hit with a listener, the listener alone gets the bitmap and the view is not touched
        // here.
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap != null) {
            //cache hit
            if (listener == null) {
                setBitmapToView(targetView, bitmap);
            } else {
                listener.onLoaded(key, targetView, bitmap);
            }
        } else {
            setResourceToView(targetView, defaultResourceId);
            // The tag holds the latest path requested for this view, so a result for an older path
            // arriving later is not shown; the map keyed by view likewise keeps only the newest
            // path.
            targetView.setTag(key);
            pendingViews.put(targetView, key);
            executor.execute(new LocalBitmapLoadTask(this, key, listener));
        }
    }

    @Override
    public void release() {
        // Dropping queued messages first keeps results already posted from reaching views after
        // release.
        handler.removeCallbacksAndMessages(null);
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
        // The tag is left in place, but without its entry handleMessage neither sets this view nor
        // passes it to the listener.
        pendingViews.remove(targetView);
    }

    @Override
    @Deprecated
    public void displayWithCallback(String key, OnImageLoadedListener<View> listener) {

    }

    @Override
    public void display(String key, View targetView, int defaultResourceId) {
        display(key, targetView, defaultResourceId, null);
    }

    /**
     * Unlike ThumbnailImageLoader, each view waiting for the path is set whenever it is still tagged
     * with the path, and the listener is called as well. If there is no pending view, the listener
     * receives null for the view.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            Bundle bundle = msg.getData();
            String path = bundle.getString(KEY_PATH);
            View pendingView = null;
            
            Bitmap bitmap = bitmapCache.get(path);
            Iterator<Map.Entry<View, String>> pending = pendingViews.entrySet().iterator();
            while (pending.hasNext()) {
                Map.Entry<View, String> entry = pending.next();
                // Every view waiting on this path is removed, and pendingView ends as the last one
                // matched, so with several views the listener sees only one.
                if (path.equals(entry.getValue())) {
                    pendingView = entry.getKey();
                    pending.remove();
                    if (path.equals(pendingView.getTag())) {                    
                        setBitmapToView(pendingView, bitmap);
                    }
                }
            }
            if (msg.obj instanceof OnImageLoadedListener) {
                ((OnImageLoadedListener) msg.obj).onLoaded(path, pendingView, bitmap);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }
}
