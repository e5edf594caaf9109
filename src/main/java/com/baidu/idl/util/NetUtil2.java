/*
 * Network helpers: a connectivity check and a blocking HTTP runner for NetRequest objects.
 * performRequest opens an HttpURLConnection with the request's URL, method and timeouts, writes
 * the body, parses the stream on HTTP 200 and maps each failure to a NetRequest status code. Only
 * socket timeouts are retried, up to getRetryCount extra attempts. onResult is then called once,
 * on the calling thread, with the last attempt's outcome.
 */
package com.baidu.idl.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;

/**
 * 网络类
 */
public class NetUtil2 {
    private static final String TAG = "NetUtil";

    private NetUtil2() {
        throw new RuntimeException("This class instance can not be created.");
    }

    /**
     * 是否有网络
     * @param context
     * @return true 有， false 没有
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when there is no active network or when it is not connected; context must
        // not be null.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * 请求网络
     * @param netRequest
     */
    public static <T> void performRequest(NetRequest<T> netRequest) {
        HttpURLConnection connection = null;
        // Counts extra attempts after a timeout: the default of 2 allows three attempts in all.
        int retryCount = netRequest.getRetryCount();
        boolean retry = false;
        OutputStream os = null;
        InputStream is = null;
        T data = null;
        Exception exception = null;
        int state = NetRequest.STATUS_UNKNOWN_ERROR;

        // The loop test post-decrements: with retryCount 2, timeouts on the first two attempts
        // loop again (2 > 0, then 1 > 0), and a third timeout stops because 0 > 0 is false.
        do {
            try {
                URL url = new URL(netRequest.getUrl());

                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(netRequest.getConnectTimeout());
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setReadTimeout(netRequest.getReadTimeout());
                connection.setRequestMethod(netRequest.getMethod());
                connection.setUseCaches(false);

                os = connection.getOutputStream();
                // The body is sent as UTF-8; a null body throws NullPointerException, which ends
                // as STATUS_UNKNOWN_ERROR with no retry.
                os.write(netRequest.getBody().getBytes("UTF-8"));
                os.flush();

                // Only 200 counts as success; any other code, such as 204, gives
                // STATUS_BAD_RESPONSE with the code in the exception message and null data.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = connection.getInputStream();
                    data = netRequest.parseResponse(is);
                    // Cleared because an earlier timed-out attempt may have left an exception
                    // here.
                    exception = null;
                    state = NetRequest.STATUS_SUCCESS;
                } else {
                    state = NetRequest.STATUS_BAD_RESPONSE;
                    exception = new IllegalStateException("ResponseCode: " + connection.getResponseCode());
                }

                retry = false;
            } catch (SocketTimeoutException e) {
                // SocketTimeoutException is a subclass of IOException, so this clause comes first
                // to give timeouts their own status and the retry.
                e.printStackTrace();
                exception = e;
                state = NetRequest.STATUS_TIMEOUT;
                // 只有超时才重试
                retry = true;
            } catch (IOException e) {
                e.printStackTrace();
                exception = e;
                state = NetRequest.STATUS_IO_ERROR;
                retry = false;
            } catch (JSONException e) {
                e.printStackTrace();
                exception = e;
                state = NetRequest.STATUS_PARSE_ERROR;
                retry = false;
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
                state = NetRequest.STATUS_UNKNOWN_ERROR;
                retry = false;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } while (retry && (retryCount-- > 0));

        netRequest.onResult(state, data, exception);
    }
}
