package net.http;

import net.http.response.HttpResponse;

/**
 * Result of one request sent by HttpClient, FileDownloader or HttpUploader. Exactly one of the
 * two methods is called, on the worker thread that ran the request.
 */
public interface DownloadCallback {

    void onDone(HttpResponse response);

    void onException(Exception e);
}
