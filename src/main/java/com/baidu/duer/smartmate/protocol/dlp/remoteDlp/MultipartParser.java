package com.baidu.duer.smartmate.protocol.dlp.remoteDlp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okhttp3.Response;

/**
 * Reads the server's multipart down-channel: each part's body (after its headers) is one
 * message; the end of the stream closes the channel.
 */
public class MultipartParser {

    public interface IMultipartParserListener {
        void onClose();

        void onMessage(String message);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final IMultipartParserListener listener;

    public MultipartParser(IMultipartParserListener listener) {
        this.listener = listener;
    }

    /**
     * The boundary named in the response's Content-Type, or null.
     */
    public static String getBoundary(Response response) {
        String contentType = response.header("Content-Type");
        if (contentType == null) {
            return null;
        }
        String boundary = null;
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        return boundary;
    }

    /**
     * Reads parts until the closing boundary or the end of the stream, then reports the close.
     * Lines before the first boundary line are skipped, and from skipLines on.
     */
    public void parse(InputStream in, String boundary, int skipLines) {
        try {
            if (in == null || boundary == null) {
                return;
            }
            String delimiter = "--" + boundary;
            ByteArrayOutputStream part = null;
            boolean inHeaders = false;
            String line;
            int skipped = 0;
            while ((line = readLine(in)) != null) {
                if (skipped < skipLines) {
                    skipped++;
                    continue;
                }
                String trimmed = line.trim();
                if (trimmed.equals(delimiter) || trimmed.equals(delimiter + "--")) {
                    deliver(part);
                    part = null;
                    if (trimmed.endsWith("--") && !trimmed.equals(delimiter)) {
                        break;
                    }
                    inHeaders = true;
                    continue;
                }
                if (inHeaders) {
                    if (trimmed.isEmpty()) {
                        inHeaders = false;
                        part = new ByteArrayOutputStream();
                    }
                    continue;
                }
                if (part != null) {
                    if (part.size() > 0) {
                        part.write('\n');
                    }
                    byte[] bytes = line.getBytes(UTF8);
                    part.write(bytes, 0, bytes.length);
                }
            }
            deliver(part);
        } catch (IOException e) {
            // the stream broke: the channel is closed below
        } finally {
            listener.onClose();
        }
    }

    private void deliver(ByteArrayOutputStream part) {
        if (part != null) {
            String message = new String(part.toByteArray(), UTF8).trim();
            if (!message.isEmpty()) {
                listener.onMessage(message);
            }
        }
    }

    /**
     * One line without its CR LF, or null at the end of the stream.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        byte[] bytes = line.toByteArray();
        int length = bytes.length;
        if (length > 0 && bytes[length - 1] == '\r') {
            length--;
        }
        return new String(bytes, 0, length, UTF8);
    }
}
