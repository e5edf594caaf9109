package net.http.request;

import java.net.URI;

public class GetRequest extends HttpRequest {

    public GetRequest(URI uri) {
        super("GET", uri);
    }
}
