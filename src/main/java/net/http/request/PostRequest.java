package net.http.request;

import java.net.URI;

public class PostRequest extends HttpRequest {

    public PostRequest(URI uri) {
        super("POST", uri);
    }
}
