package android.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.utils.ConvertUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The loader ImageLoader.getInstance gives: fetches http(s) images into a file cache (local paths
 * are read in place), decodes them on worker threads and keeps recent bitmaps in memory. A view
 * shows only the image of the key it was last asked for.
 */
final class UrlImageLoader implements ImageLoader {

    static final UrlImageLoader INSTANCE = new UrlImageLoader();

    private static final Logger LOGGER = Logger.getLogger(UrlImageLoader.class.getName());
    private static final int TIMEOUT_MS = 15000;

    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private final Map<View, String> viewKeys = Collections.synchronizedMap(new WeakHashMap<View, String>());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile File cacheDir;

    private UrlImageLoader() {
    }

    @Override
    public void init(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        cacheDir = dir;
    }

    @Override
    public <T extends View> void display(String key, T targetView, int defaultResourceId, OnImageLoadedListener<T> listener) {
        if (targetView != null) {
            viewKeys.put(targetView, key);
        }
        Bitmap bitmap = key == null ? null : memoryCache.get(key);
        if (bitmap != null) {
            deliver(key, targetView, bitmap, listener);
            return;
        }
        if (targetView instanceof ImageView && defaultResourceId != 0) {
            ((ImageView) targetView).setImageResource(defaultResourceId);
        }
        if (ConvertUtils.isEmpty(key)) {
            fail(key, targetView, listener);
            return;
        }
        executor.execute(new LoadTask<T>(key, targetView, listener));
    }

    @Override
    public void display(String key, View targetView, int defaultResourceId) {
        display(key, targetView, defaultResourceId, null);
    }

    @Override
    public void displayWithCallback(String key, OnImageLoadedListener<View> listener) {
        display(key, null, 0, listener);
    }

    @Override
    public Bitmap getCachedBitmap(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    @Override
    public String getCachedFilePath(String key) {
        if (ConvertUtils.isEmpty(key)) {
            return null;
        }
        return fileOf(key).getPath();
    }

    @Override
    public void cancelLoad(String key) {
        synchronized (viewKeys) {
            viewKeys.values().removeAll(Collections.singleton(key));
        }
    }

    @Override
    public <T extends View> void cancelDisplay(T targetView) {
        viewKeys.remove(targetView);
    }

    @Override
    public void release() {
        memoryCache.evictAll();
        viewKeys.clear();
    }

    private <T extends View> void deliver(String key, T view, Bitmap bitmap, OnImageLoadedListener<T> listener) {
        if (isStale(key, view)) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onLoaded(key, view, bitmap);
        }
    }

    private <T extends View> void fail(String key, T view, OnImageLoadedListener<T> listener) {
        if (!isStale(key, view) && listener instanceof ImageLoadListener) {
            ((ImageLoadListener<T>) listener).onLoadFailed(key, view);
        }
    }

    /**
     * True when the view was handed another key meanwhile.
     */
    private boolean isStale(String key, View view) {
        return view != null && !Objects.equals(key, viewKeys.get(view));
    }

    /**
     * A local path (or file: URL) stands for itself; a remote image has a file named after the
     * MD5 of its URL in the cache folder.
     */
    private File fileOf(String key) {
        if (key.startsWith("/")) {
            return new File(key);
        }
        if (key.startsWith("file://")) {
            return new File(key.substring("file://".length()));
        }
        File dir = cacheDir != null ? cacheDir : new File(System.getProperty("java.io.tmpdir"), "images");
        dir.mkdirs();
        return new File(dir, md5(key));
    }

    private static String md5(String s) {
        try {
            return ConvertUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(s.hashCode());
        }
    }

    private static void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        File part = File.createTempFile(target.getName() + ".part", null, target.getParentFile());
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot store " + target);
            }
        } finally {
            part.delete();
            connection.disconnect();
        }
    }

    private final class LoadTask<T extends View> implements Runnable {
        private final String key;
        private final T view;
        private final OnImageLoadedListener<T> listener;

        LoadTask(String key, T view, OnImageLoadedListener<T> listener) {
            this.key = key;
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                File file = fileOf(key);
                if (!file.exists() && (key.startsWith("http://") || key.startsWith("https://"))) {
                    download(key, file);
                }
                if (file.exists()) {
                    if (listener instanceof ImageLoadListener
                            && ((ImageLoadListener<T>) listener).handleDownloaded(key, file.getPath())) {
                        return;
                    }
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
            } catch (IOException | RuntimeException e) {
                LOGGER.log(Level.INFO, "image load failed: " + key, e);
            }
            final Bitmap result = bitmap;
            if (result != null) {
                memoryCache.put(key, result);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        deliver(key, view, result, listener);
                    } else {
                        fail(key, view, listener);
                    }
                }
            });
        }
    }
}
