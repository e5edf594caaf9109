package net.http.response;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Status, headers and the whole body of one HTTP response. The body buffer is exactly as large as
 * the body, so body.array() holds just the body bytes.
 */
public class HttpResponse {

    private final int statusCode;
    private final Map<String, List<String>> headers;
    private final ByteBuffer body;

    public HttpResponse(int statusCode, Map<String, List<String>> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
        this.body = ByteBuffer.wrap(body != null ? body : new byte[0]);
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** True for a 2xx status. */
    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public ByteBuffer getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "HttpResponse2{statusCode=" + statusCode + ", body=" + body.capacity() + " bytes}";
    }
}
