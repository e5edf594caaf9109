package com.baidu.duer.smartmate.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Adds the BDUSS login cookie and a JSON content type to every request.
final class CookieInterceptor implements Interceptor {
    String bduss;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null bduss still sends the cookie as "BDUSS=null", because Java string concatenation
        // turns null into text.
        request = request.newBuilder()
                .header("Cookie", "BDUSS=" + bduss)
                .header("Content-Type", "application/json;charset:utf-8")
                .build();
        return chain.proceed(request);
    }
}
