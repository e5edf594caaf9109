/*
 * Wraps an OkHttp request body so that its upload reports progress. writeTo buffers the whole
 * delegate body in memory, copies it to the sink in 2048-byte chunks, calls the listener after
 * each full chunk, and calls it once more with the total at the end.
 */
package com.iqiyi.passportsdk.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private RequestBody delegate;
    private ProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (listener == null) {
            delegate.writeTo(sink);
            return;
        }

        // The body is held entirely in memory so that its size is known before any byte is sent.
        Buffer buffer = new Buffer();
        delegate.writeTo(buffer);
        long totalBytes = buffer.size();
        if (totalBytes == -1) {
            return;
        }

        final int segmentSize = 2048;
        long copyedBytes = 0;
        // The loop runs while more than one segment remains. For a total of 5000 it copies two
        // chunks, reporting 2048 and 4096, and the last 904 bytes go out below; for a total of 0
        // only the final call, with 0 of 0, happens.
        while (!(copyedBytes + segmentSize >= totalBytes)) {
            buffer.copyTo(sink.buffer(), copyedBytes, segmentSize);
            copyedBytes += segmentSize;
            listener.onProgress(copyedBytes, totalBytes);
        }
        buffer.copyTo(sink.buffer(), copyedBytes, totalBytes - copyedBytes);
        sink.flush();
        listener.onProgress(totalBytes, totalBytes);

        buffer.clear();
    }
}
