/*
 * Stand-in for okhttputils (not served): a POST whose body is one string.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body = RequestBody.create(mediaType != null ? mediaType : TEXT_PLAIN,
                content != null ? content : "");
        return requestBuilder().url(url).post(body).build();
    }
}
