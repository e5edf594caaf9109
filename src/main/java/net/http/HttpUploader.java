package net.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;

import net.http.response.HttpResponse;

/**
 * Uploads local files as one multipart/form-data POST on the calling thread (callers run it on
 * their own worker threads).
 */
public final class HttpUploader {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private HttpUploader() {
    }

    public static HttpResponse upload(URI uri, List<String> files) throws IOException {
        String boundary = "----" + UUID.randomUUID().toString();
        HttpURLConnection conn = HttpClient.open(HttpClient.signUri(uri, null), null);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        try {
            for (String path : files) {
                File file = new File(path);
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes(UTF8));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes(UTF8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
        } finally {
            out.close();
        }
        return HttpClient.read(conn);
    }
}
