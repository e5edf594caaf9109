package net.http;

import net.http.response.HttpResponse2;

/**
 * Result of one request sent by HttpClient2, FileDownloader or HttpUploader. Exactly one of the
 * two methods is called, on the worker thread that ran the request.
 */
public interface DownloadCallback {

    void onDone(HttpResponse2 response);

    void onException(Exception e);
}
