/*
 * Static entry points for network requests over two lazily created, shared OkHttpClient instances.
 * downloadFile and downloadStream first check NetworkUtils.hasNetworkPermission, then enqueue the
 * request asynchronously and hand the response to FileDownloadCallback or StreamCallback.
 * fetchStream and sendRequest block on call.execute() and return their result directly, or null on
 * failure. Of the request methods, only sendRequest skips the permission check and uses the second
 * client.
 */
package com.youzan.a.net;

import android.content.Context;

import com.youzan.spider.api.ApiRequest;
import com.youzan.spider.api.HttpResult;
import com.youzan.spider.api.PostPayload;
import com.youzan.spider.stream.BodyStream;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

public class HttpUtil {

    /**
     * Tag passed to Logger2 when a request is refused for lack of permission.
     */
    private static final String TAG = "OkHttpUtil";
    /**
     * Shared by downloadFile, downloadStream and fetchStream, and created on first use by
     * getClient.
     */
    private static OkHttpClient client = null;
    /**
     * Built once by getLongTimeoutClient with the builder settings shown, and used only by
     * sendRequest.
     */
    private static OkHttpClient longTimeoutClient = null;

    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static OkHttpClient getLongTimeoutClient(){
        if (longTimeoutClient  == null){
            longTimeoutClient = new OkHttpClient.Builder()
                    .d(false)
                    .af(false)
                    .a(15L, TimeUnit.SECONDS)
                    .build();
        }
        return longTimeoutClient;
    }
    /**
     * 文件下载
     */
    public static void downloadFile(final Context context, String url, File destName, DownloadListener2 listener) {

        // Without permission, no request is made and the listener gets onError(-1, null) at once
        // on the calling thread, not on an OkHttp thread.
        if (NetworkUtils.hasNetworkPermission(context)) {
            Request request = new Request.Builder().o(url).build();
            Call call = getClient().newCall(request);
            call.enqueue(new FileDownloadCallback(destName, listener));
        } else {
            Logger2.log(TAG,
                    "has no network permission to download file");
            listener.onError(-1, null);
        }
    }

    public static void downloadStream(final Context context, String url, StreamListener listener) {
        // Without permission, this calls onStart on the listener synchronously, never calls
        // onStream, and makes no request.
        if (NetworkUtils.hasNetworkPermission(context)) {
            Request request = new Request.Builder().o(url).build();
            Call call = getClient().newCall(request);
            call.enqueue(new StreamCallback(listener));
        }else{
            Logger2.log(TAG,
                    "has no network permission to download file");
            listener.onStart();
        }
    }

    /**
     * A Content-Type of text/html; charset=GBK gives GBK, while application/json with no charset
     * parameter, or no Content-Type at all, gives UTF-8.
     */
    public static Charset getCharset(ResponseBody body) {
        MediaType type = body.contentType();
        Charset charset = null;
        if (type == null) {
            charset = Util.UTF_8;
        } else {
            charset = type.charset(Util.UTF_8);
        }
        return charset;
    }
    public static HttpResult sendRequest(PostPayload payload, ApiRequest request){
        // The body comes from payload.getContent() and is sent to request.getUrl(). Because
        // execute blocks, callers must run this off the Android main thread.
        Request objRequest = new Request.Builder().o(request.getUrl()).r(okhttp3.c_2.i(payload.getContent())).build();
        Call call = getLongTimeoutClient().newCall(objRequest);
        try {
            Response response = call.execute();
            okhttp3.c_2 result = response.a();
            // The Response is passed into HttpResult unclosed, together with the value from
            // response.a().
            return new HttpResult(request, result, response);
        } catch (IOException e) {
            // Any IOException is printed and turned into a null result, so callers need a null
            // check.
            e.printStackTrace();
        }
        return null;
    }
    public static BodyStream fetchStream(final Context context, String url){
        if (NetworkUtils.hasNetworkPermission(context)) {
            Request request = new Request.Builder().o(url).build();
            try {
                Response response = getClient().newCall(request).execute();
                ResponseBody body = response.body();
                // The body is not closed here: its byte stream and char stream both go to
                // BodyStream, leaving the open response with the caller. Null is returned when
                // permission is missing, the body is null, or execute throws.
                if (null != body) {
                    Charset charset = getCharset(body);
                    BodyStream stream = new BodyStream(charset, body.byteStream(), body.charStream());
                    return stream;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.log(TAG,
                    "has no network permission to download file");

        }
        return null;
    }
}
