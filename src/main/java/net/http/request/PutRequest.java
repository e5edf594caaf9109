package net.http.request;

import java.net.URI;

public class PutRequest extends HttpRequest {

    public PutRequest(URI uri) {
        super("PUT", uri);
    }
}
