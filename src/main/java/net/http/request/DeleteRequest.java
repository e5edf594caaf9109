package net.http.request;

import java.net.URI;

public class DeleteRequest extends HttpRequest {

    public DeleteRequest(URI uri) {
        super("DELETE", uri);
    }
}
