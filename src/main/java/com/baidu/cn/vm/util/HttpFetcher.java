/*
 * Performs a blocking HTTP GET and reports through DownloadCallback: the body text on status 200,
 * otherwise one of the ERROR_ codes. Timeouts are 15 s to connect and 10 s per read, and each
 * handled path makes exactly one callback.
 */
package com.baidu.cn.vm.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpFetcher {
    public static final int ERROR_EMPTY = 0;
    public static final int ERROR_BAD_RESPONSE = 1;
    public static final int ERROR_BAD_URL = 2;
    public static final int ERROR_IO = 3;

    private int connectTimeout = 15000;
    private int readTimeout = 10000;

    private String readAll(InputStream stream) {
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String line = null;
            // readLine drops line terminators, so the lines are joined with no separators; any
            // read failure returns null, which fetch reports as ERROR_IO.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                IoUtils.closeQuietly(reader);
            }
        }
        return content.toString();
    }

    public void fetch(String url, DownloadCallback callback) {
        try {
            URL endpoint = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            int code = connection.getResponseCode();
            // Any status except 200, including other 2xx codes, is reported as ERROR_BAD_RESPONSE.
            if (code != 200) {
                connection.disconnect();
                callback.onError(ERROR_BAD_RESPONSE);
                return;
            }

            InputStream response = connection.getInputStream();
            if (response == null) {
                callback.onError(ERROR_EMPTY);
                return;
            }

            String body = readAll(response);
            if (body == null) {
                callback.onError(ERROR_IO);
                return;
            }
            callback.onSuccess(body);
        } catch (MalformedURLException e) {
            callback.onError(ERROR_BAD_URL);
        } catch (IOException e) {
            callback.onError(ERROR_IO);
        }
    }
}
