/*
 * HTTP helpers built on two clients: Apache HttpClient for GET requests and OkHttp for form POST
 * pingbacks. A fetch runs appendParams, then fetchText, then fetchEntity, then createHttpClient.
 * createHttpClient reads timeouts and the retry count from one shared static HttpConfig, and every
 * request builds a new client. Failures are printed or folded into the return value instead of
 * being thrown: the fetch methods return null, and postPingback returns an error string.
 */
package com.iqiyi.security.fingerprint.Utils;

import android.text.TextUtils;

import com.iqiyi.security.fingerprint.FingerprintLog;
import com.iqiyi.security.fingerprint.callback.PingbackCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpClientUtils {

    private static HttpConfig config = new HttpConfig();

    /**
     * Returns the entity only for status 200; any other status, an empty or null url, or an
     * exception gives null. The SSL-configured client is used only when useSecure is set and the
     * url starts with 'https:'.
     */
    public static HttpEntity fetchEntity(String url, boolean useSecure) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        HttpClient client;
        HttpResponse response;

        try {
            HttpGet request = new HttpGet(url);

            if (useSecure && url.startsWith("https:")) {
                client = createHttpClient(true);
            } else {
                client = createHttpClient(false);
            }

            response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();

            if(statusCode == 200)
                return response.getEntity();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts paramString as a URL-encoded form body with a 10-second connect timeout. A 2xx
     * response calls onSuccess and returns the body text. Any other status calls onFailure and
     * returns the response summary. An exception returns its text and calls neither callback,
     * unless it happens while reading the body after onSuccess has already run.
     */
    public static String postPingback(String urlString, String paramString, PingbackCallback callback)
    {
        String responseString;

        MediaType FORM_CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        Request request = new Request.Builder()
                .url(urlString)
                .post(RequestBody.create(FORM_CONTENT_TYPE, paramString))
                .build();

        try
        {
            Response response = client.newCall(request).execute();

            if (response.isSuccessful())
            {
                if (callback != null)
                {
                    callback.onSuccess();
                }

                responseString = response.body().string();
                FingerprintLog.debug("pingback Response success: " + responseString);
            }
            else
            {
                if (callback != null)
                {
                    callback.onFailure();
                }

                responseString = response.toString();
                FingerprintLog.debug("pingback Response failue: " + responseString);
            }

        }
        catch (Exception e)
        {
            responseString = e.toString();
        }

        return responseString;

    }


    /**
     * Joins entries as name=value separated by '&', in the map's iteration order and without
     * encoding; a null value appears as the text "null". For example, {a=1, b=2} gives "a=1&b=2",
     * and a null or empty map gives "".
     */
    public static String buildQuery(Map<String, String> params) {
        final StringBuilder query = new StringBuilder();
        if (params != null && params.size() > 0) {
            for (String name : params.keySet()) {
                final String value = params.get(name);
                query.append(name).append('=').append(value).append('&');
            }
        }
        // Removes the trailing '&' that the loop leaves after the last pair.
        if (query.length() > 0) {
            query.deleteCharAt(query.length() - 1);
        }
        return query.toString();
    }


    /**
     * Adds '?' unless the url already ends with one, then appends the UTF-8 form-encoded pairs;
     * for example, "p" with a=1 and b=2 becomes "p?a=1&b=2". Null or empty params, or an empty
     * url, return the url unchanged.
     */
    public static String appendParams(String url, List<NameValuePair> params) {
        if(params == null || params.size() == 0 || TextUtils.isEmpty(url)) {
            return url;
        }
        if(!url.endsWith("?")) {
            url += '?';
        }
        String queryString = URLEncodedUtils.format(params, HTTP.UTF_8);
        return url + queryString;
    }

    /**
     * Decodes the entity as UTF-8 and returns null when either the fetch or the read fails.
     */
    public static String fetchText(String url, boolean useSecure) {
        HttpEntity entity = fetchEntity(url, useSecure);
        if(entity != null) {
            try {
                return EntityUtils.toString(entity, HTTP.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String fetchTextDefault(String url) {
        return fetchText(url, false);
    }

    public static String fetchWithParams(String url, List<NameValuePair> nameValuePairs) {
        return fetchTextDefault(appendParams(url, nameValuePairs));
    }

    public static String fetchWithParamsSecure(String url, List<NameValuePair> nameValuePairs) {
        return fetchText(appendParams(url, nameValuePairs), true);
    }

    /**
     * Timeouts are applied only when positive; otherwise the library defaults stay. The SSL
     * variant registers plain sockets on port 80 and SSL sockets on port 443 with a thread-safe
     * connection manager.
     */
    private static HttpClient createHttpClient(boolean useSSL) {
        HttpClient client;
        HttpParams params = new BasicHttpParams();

        try {
            int soTimeOut = config.getSoTimeoutMs();
            if(soTimeOut > 0) {
                HttpConnectionParams.setSoTimeout(params, soTimeOut);
            }

            int connectTimeout = config.getConnectTimeoutMs();
            if(connectTimeout > 0) {
                HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
            }

            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if(!useSSL) {
            client = new DefaultHttpClient(params);
        } else {
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
            client = new DefaultHttpClient(cm, params);
        }

        try {
            // The true flag also retries requests that were already sent; a count of zero or less
            // installs no handler. The cast holds because both branches build a DefaultHttpClient,
            // which extends AbstractHttpClient.
            int retryCount = config.getRetryCount();
            if(retryCount > 0)
                ((AbstractHttpClient)client).setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return client;
    }
}
