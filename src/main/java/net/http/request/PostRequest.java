package net.http.request;

import java.net.URI;

public class PostRequest extends HttpRequest {

    public PostRequest(URI uri) {
        super("POST", uri);
    }

    /** With withBduss set, the request carries the given BDUSS as its cookie. */
    public PostRequest(URI uri, boolean withBduss, String bduss) {
        this(uri);
        if (withBduss && bduss != null) {
            getHeaders().put("Cookie", "BDUSS=" + bduss);
        }
    }
}
