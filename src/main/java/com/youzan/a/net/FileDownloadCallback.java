/*
 * Receives the outcome of an OkHttp call, saves the response body into a file and reports the
 * result through DownloadListener2. Transport failures and local I/O errors are reported with
 * status -1. Responses for which response.t() is false are reported with their HTTP code and a
 * null exception. onResponse runs on the thread OkHttp delivers callbacks on, so the listener is
 * invoked there too.
 */
package com.youzan.a.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件通用类
 */
class FileDownloadCallback implements Callback {

    final File file;
    final DownloadListener2 listener;

    FileDownloadCallback(File file, DownloadListener2 listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The call never produced a response, so there is no HTTP code to report and -1 is used.
        listener.onError(-1, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.t()) {
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            try {
                // Each read fills at most 1024 bytes. A 2500-byte body, for example, can arrive as
                // reads of 1024, 1024 and 452 before read returns -1.
                byte[] fileReader = new byte[1024];


                ResponseBody responseBody = response.body();
                // A missing body counts as a failure with status -1 and no exception. The finally
                // block still runs, with both streams still null.
                if (null == responseBody) {
                    listener.onError(-1, null);
                    return;
                }
                inputStream = responseBody.byteStream();
                // Opened without append, so an existing file at this path is truncated and
                // overwritten.
                fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(fileReader, 0, read);
                }
                // Flushed before onComplete, so the listener is only told of success after every
                // buffered byte has been handed to the file.
                fileOutputStream.flush();
                listener.onComplete();
            } catch (IOException e) {
                listener.onError(-1, e);
                e.printStackTrace();
            } finally {
                // The input stream is closed before the output stream, and each is closed only if
                // it was opened.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    listener.onError(-1, e);
                    e.printStackTrace();
                }
            }
        } else {
            // The error body is closed without being read, which releases the response and its
            // connection.
            ResponseBody errorBody = response.body();
            if (errorBody != null) {
                errorBody.close();
            }
            // The HTTP code is passed as the status with a null exception, which is how callers
            // can tell it apart from the -1 failures.
            listener.onError(response.code(), null);
        }
    }
}
