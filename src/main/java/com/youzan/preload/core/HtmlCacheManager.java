package com.youzan.preload.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebResourceResponse;

import com.youzan.androidsdk.YouzanLog;
import com.youzan.androidsdk.tool.AsyncExecutor;
import com.youzan.preload.strategy.HtmlCacheStrategy;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches store pages ahead of time into a cache folder, so the browser can show them at once.
 */
public class HtmlCacheManager {

    public interface PreloadCallback {
        void onPreloaded(String url, boolean success);
    }

    private static final HtmlCacheManager INSTANCE = new HtmlCacheManager();
    private static final String KEY_URLS = "urls";

    private final OkHttpClient client = new OkHttpClient();
    private File cacheDir;
    private SharedPreferences index;
    private FeedbackDialogListener listener;
    private HtmlCacheStrategy strategy;
    private volatile String accessToken;

    public static HtmlCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String name, FeedbackDialogListener listener) {
        this.cacheDir = new File(context.getCacheDir(), name);
        this.cacheDir.mkdirs();
        this.index = context.getSharedPreferences("html_cache_" + name, Context.MODE_PRIVATE);
        this.listener = listener;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCacheStrategy(HtmlCacheStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Fetches again every page that was preloaded before.
     */
    public void requestHtmlCache(Context context) {
        if (index == null) {
            return;
        }
        for (String url : index.getStringSet(KEY_URLS, new HashSet<String>())) {
            preloadHtml(context, url, null);
        }
    }

    public void preloadHtml(final Context context, final String url, final PreloadCallback callback) {
        if (cacheDir == null || url == null) {
            YouzanLog.e("preload before init: " + url);
            return;
        }
        if (strategy != null && !strategy.allowPreload(context, url)) {
            return;
        }
        AsyncExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                boolean ok = fetch(url);
                if (callback != null) {
                    callback.onPreloaded(url, ok);
                }
            }
        });
    }

    /**
     * The asset holds a JSON object that maps each page url to its html.
     */
    public void preloadCacheFromAsset(Context context, String path) {
        if (cacheDir == null) {
            return;
        }
        try {
            InputStream in = context.getAssets().open(path);
            JSONObject pages = new JSONObject(new String(readAll(in), "UTF-8"));
            Iterator<String> urls = pages.keys();
            while (urls.hasNext()) {
                String url = urls.next();
                store(url, pages.getString(url).getBytes("UTF-8"));
            }
        } catch (Exception e) {
            YouzanLog.e("preload from asset " + path + ": " + e);
        }
    }

    /**
     * The cached page for url, or null when none is kept.
     */
    public WebResourceResponse getCachedResponse(String url) {
        if (cacheDir == null || url == null) {
            return null;
        }
        File file = fileOf(url);
        if (!file.isFile()) {
            return null;
        }
        try {
            byte[] html;
            synchronized (this) {
                html = readAll(new FileInputStream(file));
            }
            return new WebResourceResponse("text/html", "UTF-8", new ByteArrayInputStream(html));
        } catch (IOException e) {
            return null;
        }
    }

    private boolean fetch(String url) {
        String token = accessToken;
        if (token == null && listener != null) {
            token = listener.onTokenNeeded();
        }
        try {
            Response response = client.newCall(request(url, token)).execute();
            if ((response.code() == 401 || response.code() == 403) && listener != null) {
                response.close();
                String newer = listener.onTokenInactive(token);
                if (newer == null) {
                    return false;
                }
                accessToken = newer;
                response = client.newCall(request(url, newer)).execute();
            }
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                store(url, response.body().bytes());
                return true;
            } finally {
                response.close();
            }
        } catch (IOException e) {
            YouzanLog.e("preload " + url + ": " + e);
            return false;
        }
    }

    private Request request(String url, String token) {
        Map<String, String> headers = new HashMap<>();
        if (listener != null) {
            listener.onCustomRequestHeader(url, headers);
        }
        if (token != null) {
            headers.put("access_token", token);
        }
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    private synchronized void store(String url, byte[] html) throws IOException {
        FileOutputStream out = new FileOutputStream(fileOf(url));
        try {
            out.write(html);
        } finally {
            out.close();
        }
        Set<String> urls = new HashSet<>(index.getStringSet(KEY_URLS, new HashSet<String>()));
        urls.add(url);
        index.edit().putStringSet(KEY_URLS, urls).apply();
    }

    private File fileOf(String url) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + ".html");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
