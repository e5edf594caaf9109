/*
 * Shows thumbnails of media-store images in ImageViews, keyed by image id, using a cache of up to
 * 200 bitmaps and a two-thread executor. display tags the view with the id, then either shows the
 * cached bitmap or clears the view, records it in pendingViews and queues a ThumbnailLoadTask. On
 * the handler's thread, handleMessage completes a MSG_LOADED by setting the cached bitmap, but
 * only if the view still carries that id. release clears messages, tasks, cache and pending views.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.LruCache;
import android.util.SparseArray;
import android.utils.queue.TaskQueue;
import android.widget.ImageView;

import java.util.ConcurrentModificationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 缩略图加载类
 */
public final class ThumbnailLoader implements Handler.Callback {
    private final ExecutorService executor;
    final Handler handler;
    final LruCache<Integer, Bitmap> cache;
    private final int MSG_LOADED = 0;
    private final int MSG_REMOVE_PENDING = 1;
    private final Context context;
    private final SparseArray<ImageView> pendingViews = new SparseArray<ImageView>();

    private int thumbnailSize = 1;


    public ThumbnailLoader(Context context) {
        // Handler(Callback) binds to the calling thread's Looper, so the loader must be built on a
        // thread that has one, such as the main thread.
        handler = new Handler(this);
        executor = new ThreadPoolExecutor(2, 2, 0L,
                TimeUnit.MILLISECONDS, new TaskQueue());
        // Without a sizeOf override each entry counts as one, so the limit is 200 bitmaps whatever
        // their byte size.
        cache = new LruCache<Integer, Bitmap>(200);
        this.context = context;
    }

    /**
     * 释放资源
     */
    public void release() {
        // A null token removes every queued message, so no MSG_LOADED is handled after release,
        // and shutdownNow interrupts tasks already running.
        handler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        cache.evictAll();
        pendingViews.clear();
    }

    /**
     * 加载图片
     *
     * @param imageView 目标imageView
     */
    public void display(int id, ImageView imageView, int position) {
        // 设置TAG
        imageView.setTag(id);

        // 优先获取缓存
        Bitmap bitmap = cache.get(id);

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageBitmap(null);

            // A later display of the same id into another view replaces this entry, so only the
            // latest view is updated.
            pendingViews.put(id, imageView);

            executor.execute(new ThumbnailLoadTask(this, id, position));
        }
    }

    /**
     * 加载图片资源的方法，这里是数据库查询
     */
    public Bitmap loadThumbnail(int id) {


        try {
            // thumbnailSize goes in as the kind argument, and its default of 1 is MINI_KIND; only
            // ConcurrentModificationException is caught and turned into null.
            return MediaStore.Images.Thumbnails
                    .getThumbnail(context.getContentResolver(), id, 0L, thumbnailSize, null);
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();

            L.e("read bitmap error , message is " + e.getMessage());
            return null;
        }


    }

    public void setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_LOADED) {
            int id = msg.arg1;
            ImageView imageView = pendingViews.get(id);
            //检查是否重用
            if (imageView != null) {
                pendingViews.remove(id);
                // Guards reused views: a view shown for id 5 and then for id 9 carries tag 9, so
                // the late result for 5 is not drawn into it.
                if (id == (Integer) imageView.getTag()) {
                    imageView.setImageBitmap(cache.get(id));
                }
            }
        } else if (MSG_REMOVE_PENDING == msg.what) {
            int id = msg.arg1;
            pendingViews.remove(id);
        }
        return false;
    }
}
