/*
 * OkHttp request body that encodes a string to bytes once and labels it with a JSON media type.
 * The same bytes give the length and are written to the sink, so the body can be sent more than
 * once.
 */
package com.valvirex.vulture.business.appmanager;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;

public class JsonRequstBody extends RequestBody {
    private byte[] data;
    private MediaType contentType;

    public JsonRequstBody(String data) {
        Charset charset = Util.UTF_8;
        contentType = MediaType.parse("application/json;charset=UTF-8");
        if (contentType != null) {
            charset = contentType.charset();

            // 媒体类型未带字符集时使用 UTF-8 并补上字符集
            if (charset == null) {
                charset = Util.UTF_8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        // Encoding in the constructor fixes contentLength to the byte count; for example, a
        // two-character Chinese string gives 6 UTF-8 bytes, not 2.
        this.data = data.getBytes(charset);
    }


    @Override
    public long contentLength() throws IOException {
        return data.length;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(data, 0, data.length);
    }

    public byte[] getData() {
        return data;
    }
}
