/*
 * Network helpers: building a query string onto a URL, translating a caught exception into an
 * ErrorResult, and asking ConnectivityManager whether an active network is available.
 */
package com.baidu.duer.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import com.baidu.duer.net.result.ErrorResult;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class NetUtil  {

    /**
     * 将请求链接拼接上键值对参数
     */
    public static String appendParams(String url, Map<String, String> params) {
        // url must not be null; keys and values are appended as given, in the map's iteration
        // order.
        StringBuilder sb = new StringBuilder();
        if (url.contains("?"))
            sb.append(url + "&");//当前url是否已经又参数，如果有则直接拼接
        else
            sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");//遍历出所有的参数添加到url中
            }
        }
        // The trailing '?' or '&' is always dropped: "a" with {k=v} becomes "a?k=v&" and then
        // "a?k=v", and "a?x=1" with no params becomes "a?x=1&" and then "a?x=1".
        return sb.deleteCharAt(sb.length() - 1).toString();//删除最后一个&再返回
    }

    public static ErrorResult getErrorCodeAndMsg(Exception e) {
        // Order matters because these types nest. UnknownHostException and ConnectException are
        // IOException subclasses, and ConnectException is also a SocketException, so a
        // ConnectException yields TYPE_HTTP_ERROR (7) before the SocketException branch could give
        // TYPE_SOCKET (16).
        if (e instanceof UnknownHostException
                || e instanceof ConnectException) {
            //UnknownHostException错误：URL用的是域名，域名根据DNS解析不了
            // ConnectException：无法建立连接，即服务器没开启
            return ErrorResult.TYPE_HTTP_ERROR;
        } else if (e instanceof TimeoutException
                || e instanceof SocketTimeoutException) {
            return ErrorResult.TYPE_OUTOFTIME;
        } else if (e instanceof SocketException) {
            //SocketException：底层Socket错误
            return ErrorResult.TYPE_SOCKET;
        } else if (e instanceof IOException) {
            return ErrorResult.TYPE_IO;
        } else if (e instanceof RuntimeException) {
            return ErrorResult.TYPE_RUN;
        }else {
            return ErrorResult.TYPE_OTHER_EXCEPTION;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // context must not be null; having no active network counts as unavailable.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getActiveNetworkInfo() == null) { //正常连网后才不为null
            return false;
        }
        return connectivity.getActiveNetworkInfo().isAvailable();
    }


}
