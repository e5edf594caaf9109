package net.http.request;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request: method, URI, headers and an optional body. A String body is sent as UTF-8 JSON
 * unless a Content-Type header is set.
 */
public abstract class HttpRequest {

    private final String method;
    private final URI uri;
    private final Map<String, String> headers = new HashMap<String, String>();
    private byte[] body;

    protected HttpRequest(String method, URI uri) {
        this.method = method;
        this.uri = uri;
    }

    public String getMethod() {
        return method;
    }

    public URI getUri() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setBody(String body) {
        this.body = body == null ? null : body.getBytes(Charset.forName("UTF-8"));
        if (!headers.containsKey("Content-Type")) {
            headers.put("Content-Type", "application/json; charset=utf-8");
        }
    }

    @Override
    public String toString() {
        return method + " " + uri;
    }
}
