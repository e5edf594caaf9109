package net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.http.client.HttpRequest;
import net.http.response.HttpResponse;

/**
 * Sends requests of the REST layer over HttpURLConnection. execute and enqueue run the request on a
 * worker thread and call the callback there; send runs it on the calling thread.
 */
public final class HttpClient {

    private static final Logger LOGGER = Logger.getLogger("HttpClient");

    static final int TIMEOUT_MS = 30000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Gets a report of every request that failed with an exception. */
    public static volatile StatListener statsListener;

    private HttpClient() {
    }

    public static void execute(final net.http.request.HttpRequest request, final DownloadCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    response = send(request);
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, "request failed: " + request, e);
                    StatListener listener = statsListener;
                    if (listener != null) {
                        listener.report("http_exception", request.getUri().getHost() + request.getUri().getPath());
                    }
                    if (callback != null) {
                        callback.onException(e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onDone(response);
                }
            }
        });
    }

    public static void enqueue(net.http.request.HttpRequest request, DownloadCallback callback) {
        execute(request, callback);
    }

    /** Sends the request on the calling thread. */
    public static HttpResponse send(net.http.request.HttpRequest request) throws IOException {
        HttpURLConnection conn = open(signUri(request.getUri(), request.getBody()), request.getHeaders());
        conn.setRequestMethod(request.getMethod());
        byte[] body = request.getBody();
        if (body != null) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        return read(conn);
    }

    /** Resolves the host of the URI in the background, so that the following request finds it cached. */
    public static void prefetch(final URI uri, byte[] body) {
        if (uri == null || uri.getHost() == null) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress.getAllByName(uri.getHost());
                } catch (IOException e) {
                    LOGGER.info("prefetch failed: " + uri.getHost());
                }
            }
        });
    }

    /**
     * The URI as it is sent to the server. The security key is already in the query the server
     * URIs are built with, and the body adds nothing to it, so the URI stays as it is.
     */
    public static URI signUri(URI uri, byte[] body) {
        return uri;
    }

    public static URI signUrl(URI uri, byte[] body) {
        return signUri(uri, body);
    }

    public static URI buildUri(URI uri, byte[] body) {
        return signUri(uri, body);
    }

    public static URI buildUri(String uri, byte[] body) {
        return buildUri(toUri(uri), body);
    }

    public static URI toUri(URI uri, byte[] body) {
        return signUri(uri, body);
    }

    public static String buildUrl(URI uri, byte[] body) {
        return buildUri(uri, body).toString();
    }

    public static String buildUrl(String uri, byte[] body) {
        return buildUri(uri, body).toString();
    }

    private static URI toUri(String uri) {
        try {
            return new URI(uri);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(uri, e);
        }
    }

    static HttpURLConnection open(URI uri, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        for (Map.Entry<String, String> e : HttpRequest.getDefaultHeaders().entrySet()) {
            conn.setRequestProperty(e.getKey(), e.getValue());
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return conn;
    }

    static HttpResponse read(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new HttpResponse(code, conn.getHeaderFields(), in == null ? null : readAll(in));
        } finally {
            conn.disconnect();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
