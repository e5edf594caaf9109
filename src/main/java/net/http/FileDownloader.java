package net.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.http.response.HttpResponse;

/**
 * Downloads a URL into a file on a worker thread. A 2xx body is written to the file (its folder made
 * when missing); the response handed to the callback carries the status only (its body is empty).
 */
public final class FileDownloader {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private FileDownloader() {
    }

    public static void download(final URL url, final String path, final DownloadCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    response = downloadNow(url, path);
                } catch (Exception e) {
                    callback.onException(e);
                    return;
                }
                callback.onDone(response);
            }
        });
    }

    static HttpResponse downloadNow(URL url, String path) throws IOException {
        HttpURLConnection conn = HttpClient.open(HttpClient.signUri(java.net.URI.create(url.toString()), null), null);
        try {
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                new File(path).getAbsoluteFile().getParentFile().mkdirs();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(path);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
            return new HttpResponse(code, conn.getHeaderFields(), null);
        } finally {
            conn.disconnect();
        }
    }
}
