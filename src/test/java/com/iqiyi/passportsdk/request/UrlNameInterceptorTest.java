package com.iqiyi.passportsdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlNameInterceptorTest {
    private Request seen;

    private Request send(Request request) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UrlNameInterceptor(RequestClient.INSTANCE))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) {
                        seen = chain.request();
                        return new Response.Builder().request(seen).protocol(Protocol.HTTP_1_1).code(200)
                                .message("OK").body(ResponseBody.create(null, "")).build();
                    }
                }).build();
        client.newCall(request).execute().close();
        return seen;
    }

    @Test
    public void urlNameHeaderPicksServerAndIsRemoved() throws IOException {
        Request verify = send(new Request.Builder().url("https://passport.example/apis/eye/env_check.action?a=1")
                .header("url_name", "verify").build());
        assertEquals("https://verify.example/apis/eye/env_check.action?a=1", verify.url().toString());
        assertNull(verify.header("url_name"));

        Request captcha = send(new Request.Builder().url("https://passport.example/api/inner/verifycenter/check")
                .header("url_name", "qcaptcha").build());
        assertEquals("qcaptcha.example", captcha.url().host());

        Request other = send(new Request.Builder().url("http://other.example:8080/x")
                .header("url_name", "anything").build());
        assertEquals("https://passport.example:443/x", other.url().scheme() + "://" + other.url().host() + ":" + other.url().port() + other.url().encodedPath());
    }

    @Test
    public void requestWithoutUrlNameIsUnchanged() throws IOException {
        Request plain = send(new Request.Builder().url("http://other.example:8080/x").build());
        assertEquals("http://other.example:8080/x", plain.url().toString());
    }
}
