/*
 * Lets a request choose its server through a url_name header. intercept logs the URL through the
 * client, removes the header, and replaces the scheme, host and port with those of the named
 * server, keeping the path and query.
 */
package com.iqiyi.passportsdk.request;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlNameInterceptor implements Interceptor {

    private final String urlNameKey;
    final RequestClient client;

    public UrlNameInterceptor(RequestClient requestClient) {
        client = requestClient;
        urlNameKey = "url_name";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request servRequest = chain.request();
        client.logRequestUrl(servRequest.url().toString());
        Request.Builder newServerb = servRequest.newBuilder();
        // A request without the header goes on unchanged.
        List<String> values = servRequest.headers(urlNameKey);
        if (values == null || values.size() <= 0) {
            return chain.proceed(servRequest);
        }
        newServerb.removeHeader(urlNameKey);
        HttpUrl newUrl = null;
        // Only the first header value counts. "verify" and "qcaptcha" pick their servers, and any
        // other value falls back to C_SERVER.
        String value = values.get(0);
        if ("verify".equals(value)) {
            newUrl = HttpUrl.parse(RequestClient.VERIFY_SERVER);
        } else if ("qcaptcha".equals(value)) {
            newUrl = HttpUrl.parse(RequestClient.ENV_SERVER);
        } else {
            newUrl = HttpUrl.parse(RequestClient.C_SERVER);
        }
        // Only the scheme, host and port change, so a server constant's own path would not be
        // applied.
        newServerb = newServerb.url(servRequest.url().newBuilder().scheme(newUrl.scheme())
                .host(newUrl.host()).port(newUrl.port()).build());
        return chain.proceed(newServerb.build());
    }

}
