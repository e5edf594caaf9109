package com.baidu.duer.smartmate.util;

import android.content.Context;
import android.net.Uri;

/**
 * An image given by its Uri; a Uri without scheme is taken as a file path.
 */
public class UriImage {
    private final Uri uri;

    public UriImage(Context context, Uri uri) {
        this.uri = uri.getScheme() == null ? Uri.fromFile(new java.io.File(uri.getPath())) : uri;
    }

    public Uri getUri() {
        return uri;
    }
}
